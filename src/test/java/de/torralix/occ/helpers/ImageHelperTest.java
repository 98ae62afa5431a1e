/*
 * Checks ImageHelper.getImageUrlForSize. The original path segment gives way to the size's
 * segment, a path without it comes back unchanged, and a null path or size gives null.
 */
package de.torralix.occ.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ImageHelperTest {

    @Test
    public void theOriginalSegmentGivesWayToTheSize() {
        assertEquals("/img/80x80/a.jpg", ImageHelper.getImageUrlForSize("/img/original/a.jpg", ImageHelper.ImageSize.SIZE_080x080));
        // SIZE_050x050 maps to the segment tiny, not to its dimensions.
        assertEquals("/img/tiny/a.jpg", ImageHelper.getImageUrlForSize("/img/original/a.jpg", ImageHelper.ImageSize.SIZE_050x050));
        assertEquals("/img/a.jpg", ImageHelper.getImageUrlForSize("/img/a.jpg", ImageHelper.ImageSize.SIZE_080x080));
        assertNull(ImageHelper.getImageUrlForSize(null, ImageHelper.ImageSize.SIZE_080x080));
        assertNull(ImageHelper.getImageUrlForSize("/img/original/a.jpg", null));
    }
}
