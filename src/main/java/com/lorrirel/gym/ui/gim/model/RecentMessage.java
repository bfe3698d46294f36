/*
 * Plain Lombok bean for one recent-message entry, holding text, link, image and size values.
 * priority, width and height are Integer, so they stay null until set.
 */
package com.lorrirel.gym.ui.gim.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecentMessage {

    public static final int TYPE_TEXT=1;
    public static final int TYPE_IMAGE=2;
    public static final int TYPE_VOICE=3;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DELETED = 1;

    private String title;
    private String subtitle;
    private String summary;
    private Integer priority;
    private String url;
    private String coverUrl;
    private String thumbUrl;
    private Integer width;
    private Integer height;

}
