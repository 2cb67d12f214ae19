/*
 * What one capture is made of: its template, stages and options.
 */
package config;

import java.util.List;

public final class CaptureConfig {
    public final int templateType;
    public final List<CaptureStage> stages;
    public final OptionsBuilder options;

    public CaptureConfig(int templateType, List<CaptureStage> stages, OptionsBuilder options) {
        this.templateType = templateType;
        this.stages = stages;
        this.options = options;
    }
}
