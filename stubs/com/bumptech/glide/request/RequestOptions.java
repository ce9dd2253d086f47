// Stand-in for Glide's RequestOptions: placeholder drawable and centre crop.
package com.bumptech.glide.request;

public class RequestOptions {
    public int placeholderId;
    public boolean centerCrop;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }
}
