/*
 * Spring prototype predicate, under the geotools profile, that decides whether a classifier fits
 * the current channel. It reads the channel from a value model and takes its binding class with
 * ChannelBindingGetter. It then lets GtClassifierEnabledGetter judge the classifier against that
 * binding.
 */
package org.welnoren.geotools.model2.style.brewer.classifier;

import com.google.common.base.Predicate;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.channel.ChannelBindingGetter;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.jgoodies.binding.value.ValueModelUtils;

@Component("classifierEnabled")
@Scope("prototype")
@Profile(value="geotools")
public class GtClassifierEnabled implements Predicate<Classifier> {

    /**
     * This model is read again on every apply, so a changed model value changes later answers.
     */
    private final ValueModel channelModel;

    private boolean enabled;

    public GtClassifierEnabled(Channel channel) {
        // Wraps a fixed channel in a ValueHolder so both constructors share the same model-based
        // path.
        this(new ValueHolder(channel));
    }

    public GtClassifierEnabled(ValueModel channelModel) {
        this.channelModel = channelModel;
    }

    public boolean apply(Classifier classifier) {
        Channel channel = ValueModelUtils.getModelValue(channelModel, Channel.class);
        // Fresh visitors are created per call because each keeps its result in a field.
        final ChannelBindingGetter channelBindingGetter = new ChannelBindingGetter();
        channel.accept(channelBindingGetter);
        Class<?> binding = channelBindingGetter.getBinding();
        final GtClassifierEnabledGetter classifierEnabledGetter = new GtClassifierEnabledGetter(binding);
        classifier.accept(classifierEnabledGetter);
        return classifierEnabledGetter.isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

}
