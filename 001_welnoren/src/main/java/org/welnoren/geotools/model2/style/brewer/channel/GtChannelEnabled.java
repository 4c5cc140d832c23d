/*
 * Spring prototype predicate, active under the geotools profile, that reports whether a channel
 * can be styled by running a GtChannelEnabledGetter over it.
 */
package org.welnoren.geotools.model2.style.brewer.channel;

import com.google.common.base.Predicate;

import org.welnoren.model2.style.brewer.channel.Channel;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("channelEnabled")
@Scope("prototype")
@Profile(value="geotools")
public class GtChannelEnabled implements Predicate<Channel> {

	@Override
	public boolean apply(Channel channel) {
		// A fresh getter is needed on each call because the getter keeps its answer in a field.
		final GtChannelEnabledGetter channelEnabledGetter = new GtChannelEnabledGetter();
		channel.accept(channelEnabledGetter);
		return channelEnabledGetter.isEnabled();
	}

}
