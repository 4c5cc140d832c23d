/*
 * Spring bean factory that, under the geotools profile, picks the default channel as the first one
 * passing the same usability test that GtChannelEnabled applies.
 */
package org.welnoren.geotools.model2.style.brewer.channel;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import org.welnoren.model2.style.brewer.channel.Channel;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
public class GtChannelUtils {

    private static Predicate<Channel> isChannelEnabled() {
        return new Predicate<Channel>() {

            public boolean apply(Channel channel) {
                final GtChannelEnabledGetter channelEnabledGetter = new GtChannelEnabledGetter();
                channel.accept(channelEnabledGetter);
                return channelEnabledGetter.isEnabled();
            }
        };
    }

    @Bean(name = "defaultChannel")
    @Scope("prototype")
    @Profile(value="geotools")
    public Channel getDefaultChannel(Iterable<Channel> channels) {
        // Iterables.find keeps the iteration order, so the first usable channel wins; with no
        // usable channel, or an empty iterable, it throws NoSuchElementException.
        return Iterables.find(channels, isChannelEnabled());
    }
}
