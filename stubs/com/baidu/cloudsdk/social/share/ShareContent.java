/*
 * Stand-in for the social-share SDK's content: title, text, link and image of a share.
 */
package com.baidu.cloudsdk.social.share;

import android.location.Location;
import android.net.Uri;

public class ShareContent {

    final String title;
    final String content;
    final String linkUrl;
    final Uri imageUri;
    String lightAppId;
    Location location;

    public ShareContent(String title, String content, String linkUrl, Uri imageUri) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
        this.imageUri = imageUri;
    }

    public void setLightAppId(String lightAppId) {
        this.lightAppId = lightAppId;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
