/*
 * Derives a sized variant of an image URL by swapping its original path segment for the segment
 * name tied to a chosen ImageSize.
 */
package de.torralix.occ.helpers;

public class ImageHelper {

    /**
     * Each constant carries the path segment that replaces original; some segments are dimensions
     * and others are plain names, so the segment cannot be read off the constant name.
     */
    public enum ImageSize {
        SIZE_038x038("38x38"),
        SIZE_040x040("40x40"),
        SIZE_043x043("43x43"),
        @SuppressWarnings("unused")
        SIZE_050x050("tiny"),
        @SuppressWarnings("unused")
        SIZE_062x062("62x62"),
        SIZE_080x080("80x80"),
        SIZE_090x090("90x90"),
        SIZE_095x095("95x95"),
        @SuppressWarnings("unused")
        SIZE_100x100("medium"),
        SIZE_138x134("138x134"),
        @SuppressWarnings("unused")
        SIZE_150x100("150x100"),

        @SuppressWarnings("unused")
        SIZE_154x099("search"),
        @SuppressWarnings("unused")
        SIZE_170x109("170x109"),
        @SuppressWarnings("unused")
        SIZE_180x115("180x115"),
        @SuppressWarnings("unused")
        SIZE_210x134("210x134"),
        @SuppressWarnings("unused")
        SIZE_210x150("wg_gesucht"),
        SIZE_268x500("268x500"),
        SIZE_274x200("pin_fixed"),
        SIZE_274x400("pin"),
        SIZE_280x500("280x500"),
        @SuppressWarnings("unused")
        SIZE_300x225("category_image"),
        @SuppressWarnings("unused")
        SIZE_306x186("306x186"),
        @SuppressWarnings("unused")
        SIZE_330x244("330x244"),
        @SuppressWarnings("unused")
        SIZE_348x348("preview"),
        @SuppressWarnings("unused")
        SIZE_378x280("378x280"),
        SIZE_460x345("sp"),
        @SuppressWarnings("unused")
        SIZE_600x450("category_image@2x"),
        @SuppressWarnings("unused")
        SIZE_900x650("flyer");

        protected final String value;

        ImageSize(final String value) {
            this.value = value;
        }
    }


    /**
     * Replaces every /original/ occurrence, so /img/original/a.jpg with SIZE_080x080 becomes
     * /img/80x80/a.jpg; a URL without that segment comes back unchanged, and a null URL or size
     * gives null.
     */
    public static String getImageUrlForSize(final String imageUrl, final ImageSize imageSize) {
        if (imageUrl != null && imageSize != null) {
            return imageUrl.replace("/original/", "/" + imageSize.value + "/");
        }
        return null;
    }


}
