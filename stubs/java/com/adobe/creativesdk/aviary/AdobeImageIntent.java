package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the image editor's intent (its SDK is not served): the editor is not rebuilt, build() asks for ACTION_EDIT on the image. */
public class AdobeImageIntent {
    public static class Builder {
        private Uri data;

        public Builder(Context context) {
        }

        public Builder setData(Uri data) {
            this.data = data;
            return this;
        }

        public Intent build() {
            return new Intent(Intent.ACTION_EDIT).setDataAndType(data, "image/*");
        }
    }
}
