// Stand-in for the TakePhoto library: picture options (whether to correct a rotated picture).
package com.jph.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
