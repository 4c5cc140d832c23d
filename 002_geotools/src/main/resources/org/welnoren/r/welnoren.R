# Session setup assumed by the R bridge (org.welnoren.geotools.r2): evaluate once per R session,
# e.g. rConnection.voidEval(<this text>), before using any bridge class.
suppressPackageStartupMessages({
	library(sp)
	library(raster)
	library(sf)
	library(rgdal)
})

# Splits the flat x and y vectors into one n x 2 matrix per multi point; used as
# lapply(multi_points_size, explode_multipoints_coords(x_coords, y_coords)).
explode_multipoints_coords <- function(x, y) {
	i <- 0
	function(n) {
		r <- cbind(x[(i + 1):(i + n)], y[(i + 1):(i + n)])
		i <<- i + n
		r
	}
}

# Takes an sp Polygons object and returns one list per shell: its coords matrix first, then those
# of its holes. Rings are grouped by comment(p) (0 = shell, else the 1-based position of the
# owning shell ring), else by the hole flags (a hole belongs to the shell before it).
explode_polygons_coords <- function(p) {
	rings <- p@Polygons
	cm <- comment(p)
	if (is.null(cm)) {
		owner <- integer(length(rings)); cur <- 0L
		for (i in seq_along(rings)) { if (rings[[i]]@hole) owner[i] <- cur else { cur <- i; owner[i] <- 0L } }
	} else owner <- as.integer(strsplit(cm, " ")[[1]])
	lapply(which(owner == 0L), function(s)
		c(list(rings[[s]]@coords), lapply(which(owner == s), function(h) rings[[h]]@coords)))
}
