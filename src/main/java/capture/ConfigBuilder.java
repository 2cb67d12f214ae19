/*
 * Builds a CaptureConfig; a later option value replaces an earlier one.
 */
package capture;

import config.CaptureConfig;
import config.CaptureStage;
import config.MutableOptions;
import config.OptionsBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Gathers a template type, stages and options, then build copies them into a CaptureConfig.
 * addOptions uses putAll, so a later value for the same key replaces an earlier one.
 */
public final class ConfigBuilder {
    public int templateType;
    /**
     * Being a set, this list holds a stage added twice only once, and build lists the stages in no
     * fixed order.
     */
    public final Set<CaptureStage> stages = new HashSet<>();
    public final MutableOptions options = MutableOptions.create();

    public void addOptions(OptionsBuilder added) {
        options.values.putAll(added.values);
    }

    public CaptureConfig build() {
        return new CaptureConfig(templateType, new ArrayList<>(stages), OptionsBuilder.from(options));
    }
}
