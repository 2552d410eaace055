/*
 * Names two touch states and, unlike its siblings, has no numeric code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

public class ScreenSettingType {

    public enum CODE {
        VALIDATE_TOUCH,
        INVALIDATE_TOUCH
    }
}
