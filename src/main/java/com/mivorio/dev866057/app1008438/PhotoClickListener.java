/*
 * One callback, carrying the position of the photo to open.
 */
package com.mivorio.dev866057.app1008438;

public interface PhotoClickListener {
    void openPhoto(int position);
}
