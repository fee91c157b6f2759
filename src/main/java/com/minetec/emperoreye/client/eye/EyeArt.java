package com.minetec.emperoreye.client.eye;

/**
 * Rasterises the eye animation: a red iris for the left eye and a
 * gold one for the right, drawn over the face area of an 8x upscaled
 * 64x64 player skin layout.
 *
 * <p>All the pixel work happens here, once per mask, and the results
 * are baked into GPU textures in {@link EyeTextureCache}. There are
 * {@link #FRAMES} keyframes; the last one is the blink.</p>
 */
public final class EyeArt {
    /** keyframes per shape */
    public static final int FRAMES = 8;
    /** generated texture is SUB x the vanilla 64px skin */
    public static final int SIZE = 512;
    /**
     * SIZE must stay 64 * SUB (64 * 8 = 512); every pixel coordinate below assumes the face block
     * starts at pixel FACE_U0 * SUB = 64.
     */
    private static final int SUB = 8;

    // the face of an 8x8 head in the 64x64 player skin sheet
    private static final int FACE_U0 = 8;
    private static final int FACE_V0 = 8;
    private static final int FACE_SIZE = 8;

    private static final int SOCKET = argb(0xFF, 0x18, 0x04, 0x0A);
    private static final int PUPIL = argb(0xFF, 0x0A, 0x00, 0x04);
    private static final int[] IRIS_RED = {
            argb(0xFF, 0x84, 0x06, 0x18),
            argb(0xFF, 0xFF, 0x22, 0x33),
            argb(0xFF, 0xFF, 0xCE, 0xD4)};
    private static final int[] IRIS_GOLD = {
            argb(0xFF, 0x92, 0x54, 0x08),
            argb(0xFF, 0xFF, 0xAA, 0x24),
            argb(0xFF, 0xFF, 0xEC, 0xCA)};
    private static final int CLOSED = argb(0xFF, 0x18, 0x04, 0x0A);
    private static final int CLOSED_LIT = argb(0xFF, 0xA8, 0x10, 0x22);

    private EyeArt() {
    }

    /**
     * Bounding box of one eye's marked cells on the 8x8 face, in face
     * cells. An empty box (max below min) means the eye has no cells.
     */
    record Rect(int x0, int y0, int x1, int y1) {
        /**
         * The boxes from rects() start as (8, 8, -1, -1), so an eye with no set bits keeps x1 = -1
         * < x0 = 8 and is invalid.
         */
        boolean valid() {
            return x1 >= x0 && y1 >= y0;
        }

        boolean contains(int col, int row) {
            return col >= x0 && col <= x1 && row >= y0 && row <= y1;
        }

        /** Centre in generated-texture pixels. */
        double cx() {
            // The centre sits on cell edges, not cell middles: cells 1..2 give (8 + (1 + 2 + 1) *
            // 0.5) * 8 = 80. With whole-cell boxes the centre is always a multiple of 4.
            return (FACE_U0 + (x0 + x1 + 1) * 0.5) * SUB;
        }

        double cy() {
            return (FACE_V0 + (y0 + y1 + 1) * 0.5) * SUB;
        }
    }

    /**
     * Tight bounding box of each eye's set bits in the mask
     * (left = columns 0-3, right = 4-7).
     */
    static Rect[] rects(long mask) {
        // Start at min = 8 and max = -1 so the first set bit overwrites all four, and no bit
        // leaves the box invalid.
        int[] leftBox = {FACE_SIZE, FACE_SIZE, -1, -1};
        int[] rightBox = {FACE_SIZE, FACE_SIZE, -1, -1};
        for (int row = 0; row < FACE_SIZE; row++) {
            for (int col = 0; col < FACE_SIZE; col++) {
                // Bit row * 8 + col, so bit 0 is the top-left face cell. The 1L is needed because
                // indices reach 63.
                if ((mask & (1L << (row * FACE_SIZE + col))) == 0L) {
                    continue;
                }
                // Columns 0-3 belong to the left eye, 4-7 to the right, whatever the shape spans.
                int[] box = col < FACE_SIZE / 2 ? leftBox : rightBox;
                box[0] = Math.min(box[0], col);
                box[1] = Math.min(box[1], row);
                box[2] = Math.max(box[2], col);
                box[3] = Math.max(box[3], row);
            }
        }
        return new Rect[]{new Rect(leftBox[0], leftBox[1], leftBox[2], leftBox[3]),
                new Rect(rightBox[0], rightBox[1], rightBox[2], rightBox[3])};
    }

    /**
     * Render one keyframe of both eyes into a SIZE x SIZE ARGB buffer.
     * The last keyframe closes the eyes for the blink.
     */
    public static int[] frame(long mask, int frameIndex) {
        int[] out = new int[SIZE * SIZE];
        Rect[] rects = rects(mask);
        boolean blink = frameIndex == FRAMES - 1;
        // Frames 0..6 cover 0 to 6/7 of a turn. Frame 7 is the blink and ignores spin, so the loop
        // wraps back to 0 without a repeated pose.
        double spin = (frameIndex / (double) (FRAMES - 1)) * Math.PI * 2;

        for (int e = 0; e < 2; e++) {
            Rect r = rects[e];
            if (!r.valid()) {
                // this eye has no marked cells; the other is still drawn
                continue;
            }
            double cx = r.cx();
            double cy = r.cy();
            // rasterise only a SUB x SUB pixel window centred on the eye,
            // clipped to the face area
            int minX = (int) Math.floor(cx) - SUB / 2;
            int minY = (int) Math.floor(cy) - SUB / 2;
            for (int py = minY; py < minY + SUB; py++) {
                for (int px = minX; px < minX + SUB; px++) {
                    int ix = px / SUB - FACE_U0;
                    int iy = py / SUB - FACE_V0;
                    // Keeps writes inside the face's 64x64 pixel block, (64, 64) to (127, 127),
                    // even when an eye sits at the face edge.
                    if (px < FACE_U0 * SUB || py < FACE_V0 * SUB
                            || ix < 0 || ix >= FACE_SIZE
                            || iy < 0 || iy >= FACE_SIZE) {
                        continue;
                    }
                    double dx = px + 0.5 - cx;
                    double dy = py + 0.5 - cy;
                    int p = blink ? closed(dy) : open(dx, dy, e == 0, spin);
                    // Zero means nothing to draw. The buffer starts zeroed, so those pixels stay
                    // fully transparent.
                    if (p != 0) {
                        out[py * SIZE + px] = p;
                    }
                }
            }
        }
        return out;
    }

    /**
     * Bands at SUB = 8, in pixels: pupil <= 0.88, inner iris <= 1.76, sweep ring <= 2.4, bright
     * ring <= 3.04, outer iris <= 3.68, socket up to the square edge at 4.
     */
    private static int open(double x, double y, boolean red, double spin) {
        double r = Math.hypot(x, y);
        double ring = Math.max(Math.abs(x), Math.abs(y));
        if (ring > SUB / 2.0) {
            return 0;
        }
        int[] iris = red ? IRIS_RED : IRIS_GOLD;
        if (r <= SUB * 0.11) {
            return PUPIL;
        }
        if (r <= SUB * 0.22) {
            return iris[1];
        }
        if (r <= SUB * 0.30) {
            // a bright sector that sweeps around the ring as spin advances
            double a = Math.atan2(y, x);
            // Wraps the angle difference into [-pi, pi] so the sector stays continuous across the
            // atan2 seam. The 0.5 rad half-width gives a sector about 57 degrees wide.
            double delta = Math.atan2(Math.sin(a - spin), Math.cos(a - spin));
            return Math.abs(delta) < 0.5 ? iris[2] : iris[1];
        }
        if (r <= SUB * 0.38) {
            return iris[2];
        }
        if (r <= SUB * 0.46) {
            return iris[0];
        }
        return SOCKET;         // the dark socket around the iris
    }

    /**
     * dy is always a half-integer here (±0.5, ±1.5, ...), so |y| <= 0.55 lights exactly the two
     * pixel rows straddling the centre.
     */
    private static int closed(double y) {
        // a dark lid with a lit line across the middle: the blink keyframe
        return Math.abs(y) <= 0.55 ? CLOSED_LIT : CLOSED;
    }

    /**
     * Red goes in the low byte and blue at bits 16-23, giving 0xAABBGGRR. That is the order
     * EyeTextureCache writes into the RGBA NativeImage.
     */
    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
}
