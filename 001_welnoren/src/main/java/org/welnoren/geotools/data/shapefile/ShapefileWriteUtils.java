package org.welnoren.geotools.data.shapefile;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.util.URLs;
import org.opengis.feature.simple.SimpleFeatureType;

public class ShapefileWriteUtils {

    /**
     * Creates a new shapefile at the given path with featureType as its schema, then writes every
     * feature in a single transaction.
     */
    public static void writeShapefile(SimpleFeatureCollection featureCollection, SimpleFeatureType featureType,
                                      File shapefile) throws IOException {
        ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();
        Map<String, Serializable> params = Maps.newHashMap();
        params.put("url", URLs.fileToUrl(shapefile));
        ShapefileDataStore shapefileDataStore = (ShapefileDataStore) dataStoreFactory.createNewDataStore(params);
        // The schema must exist before the feature store is looked up. A shapefile store holds a
        // single type, so getTypeNames()[0] is the one just created.
        shapefileDataStore.createSchema(featureType);
        //Create transaction instance
        Transaction transaction = new DefaultTransaction("create");
        //Get the feature store and attach the transaction
        SimpleFeatureStore featureStore = (SimpleFeatureStore) shapefileDataStore.getFeatureSource(shapefileDataStore.getTypeNames()[0]);
        featureStore.setTransaction(transaction);
        try {
            //Write all features to the shp
            featureStore.addFeatures(featureCollection);
            transaction.commit();
        } catch (IOException e) {
            // On an IOException the partial write is rolled back and the same exception is
            // rethrown. The finally block closes the transaction and disposes the store on every
            // path, including after commit.
            transaction.rollback();
            throw e;
        } finally {
            transaction.close();
            shapefileDataStore.dispose();
        }
    }

    public static void writeShapefile(SimpleFeatureSource featureSource, File shapefile) throws IOException {
        writeShapefile(featureSource.getFeatures(), featureSource.getSchema(), shapefile);
    }

}
