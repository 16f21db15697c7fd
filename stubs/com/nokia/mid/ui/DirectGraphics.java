// Stands in for Nokia's UI API (com.nokia.mid.ui), which no registry serves:
// only the members that the game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Draws images mirrored, flipped or turned; each manipulation is the matching MIDP 2.0 Sprite transform.
public interface DirectGraphics
{
    /**
     * Sprite transform values, not Nokia's flag bits, so adding two manipulations does not combine
     * them.
     */
    int FLIP_HORIZONTAL = Sprite.TRANS_MIRROR;
    int FLIP_VERTICAL = Sprite.TRANS_MIRROR_ROT180;
    int ROTATE_180 = Sprite.TRANS_ROT180;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
