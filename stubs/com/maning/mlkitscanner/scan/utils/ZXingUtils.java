/*
 * Stand-in for the MN camera scanner's QR code maker (not reachable here): draws a real QR code
 * (byte mode, UTF-8, error correction level H so a centred logo still reads) into a Bitmap, with
 * the logo at a fifth of the width in the middle. Written from the app's calls.
 */
package com.maning.mlkitscanner.scan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.nio.charset.StandardCharsets;

public class ZXingUtils {

    private static final int QUIET_ZONE = 4;

    /**
     * Returns null when the content is empty, the size is not positive or the content is too long
     * for any QR code version.
     */
    public static Bitmap createQRCodeImage(String content, int size, Bitmap logo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        boolean[][] modules = QrCode.encode(content.getBytes(StandardCharsets.UTF_8));
        if (modules == null) {
            return null;
        }
        int n = modules.length;
        int side = Math.max(size, n + 2 * QUIET_ZONE);
        int scale = Math.max(1, side / (n + 2 * QUIET_ZONE));
        int offset = (side - n * scale) / 2;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            int my = (y - offset) / scale;
            boolean rowIn = y >= offset && my < n;
            for (int x = 0; x < side; x++) {
                int mx = (x - offset) / scale;
                boolean dark = rowIn && x >= offset && mx < n && modules[my][mx];
                pixels[y * side + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            float logoW = side / 5f;
            float logoH = logoW * logo.getHeight() / logo.getWidth();
            float left = (side - logoW) / 2f;
            float top = (side - logoH) / 2f;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new RectF(left, top, left + logoW, top + logoH), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    /**
     * QR code model 2 encoder, level H only: modules[y][x], true for dark.
     */
    static final class QrCode {

        // Level H, indexed by version (index 0 unused).
        private static final int[] ECC_PER_BLOCK = {-1,
                17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28,
                30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30};
        private static final int[] NUM_BLOCKS = {-1,
                1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25,
                25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81};
        private static final int LEVEL_H_BITS = 2;

        private final int version;
        private final int size;
        private final boolean[][] modules;
        private final boolean[][] function;

        private QrCode(int version) {
            this.version = version;
            this.size = version * 4 + 17;
            this.modules = new boolean[size][size];
            this.function = new boolean[size][size];
        }

        static boolean[][] encode(byte[] data) {
            int version = 1;
            while (true) {
                int countBits = version <= 9 ? 8 : 16;
                if (data.length < (1 << countBits) && 4 + countBits + data.length * 8 <= dataCodewords(version) * 8) {
                    break;
                }
                if (++version > 40) {
                    return null;
                }
            }
            QrCode qr = new QrCode(version);
            qr.drawFunctionPatterns();
            byte[] codewords = qr.addEcc(qr.dataBits(data));
            qr.drawCodewords(codewords);
            int bestMask = 0;
            int bestPenalty = Integer.MAX_VALUE;
            for (int mask = 0; mask < 8; mask++) {
                qr.applyMask(mask);
                qr.drawFormatBits(mask);
                int penalty = qr.penalty();
                if (penalty < bestPenalty) {
                    bestPenalty = penalty;
                    bestMask = mask;
                }
                qr.applyMask(mask);
            }
            qr.applyMask(bestMask);
            qr.drawFormatBits(bestMask);
            return qr.modules;
        }

        private static int rawDataModules(int ver) {
            int result = (16 * ver + 128) * ver + 64;
            if (ver >= 2) {
                int numAlign = ver / 7 + 2;
                result -= (25 * numAlign - 10) * numAlign - 55;
                if (ver >= 7) {
                    result -= 36;
                }
            }
            return result;
        }

        private static int dataCodewords(int ver) {
            return rawDataModules(ver) / 8 - ECC_PER_BLOCK[ver] * NUM_BLOCKS[ver];
        }

        // ---- data ----

        private byte[] dataBits(byte[] data) {
            int capacity = dataCodewords(version);
            byte[] out = new byte[capacity];
            int[] pos = {0};
            appendBits(out, pos, 0x4, 4);
            appendBits(out, pos, data.length, version <= 9 ? 8 : 16);
            for (byte b : data) {
                appendBits(out, pos, b & 0xFF, 8);
            }
            appendBits(out, pos, 0, Math.min(4, capacity * 8 - pos[0]));
            pos[0] = (pos[0] + 7) / 8 * 8;
            for (int pad = 0xEC; pos[0] < capacity * 8; pad ^= 0xEC ^ 0x11) {
                appendBits(out, pos, pad, 8);
            }
            return out;
        }

        private static void appendBits(byte[] out, int[] pos, int value, int length) {
            for (int i = length - 1; i >= 0; i--, pos[0]++) {
                if (((value >>> i) & 1) != 0) {
                    out[pos[0] >>> 3] |= (byte) (0x80 >>> (pos[0] & 7));
                }
            }
        }

        private byte[] addEcc(byte[] data) {
            int numBlocks = NUM_BLOCKS[version];
            int eccLen = ECC_PER_BLOCK[version];
            int rawCodewords = rawDataModules(version) / 8;
            int numShortBlocks = numBlocks - rawCodewords % numBlocks;
            int shortDataLen = rawCodewords / numBlocks - eccLen;
            byte[] generator = rsGenerator(eccLen);
            byte[][] blockData = new byte[numBlocks][];
            byte[][] blockEcc = new byte[numBlocks][];
            for (int i = 0, k = 0; i < numBlocks; i++) {
                int len = shortDataLen + (i < numShortBlocks ? 0 : 1);
                blockData[i] = new byte[len];
                System.arraycopy(data, k, blockData[i], 0, len);
                k += len;
                blockEcc[i] = rsRemainder(blockData[i], generator);
            }
            byte[] out = new byte[rawCodewords];
            int k = 0;
            for (int i = 0; i <= shortDataLen; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    if (i < blockData[j].length) {
                        out[k++] = blockData[j][i];
                    }
                }
            }
            for (int i = 0; i < eccLen; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    out[k++] = blockEcc[j][i];
                }
            }
            return out;
        }

        private static byte[] rsGenerator(int degree) {
            // Coefficients from highest to lowest power, the leading 1 left out.
            byte[] result = new byte[degree];
            result[degree - 1] = 1;
            int root = 1;
            for (int i = 0; i < degree; i++) {
                for (int j = 0; j < degree; j++) {
                    result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                    if (j + 1 < degree) {
                        result[j] ^= result[j + 1];
                    }
                }
                root = gfMultiply(root, 0x02);
            }
            return result;
        }

        private static byte[] rsRemainder(byte[] data, byte[] generator) {
            byte[] result = new byte[generator.length];
            for (byte b : data) {
                int factor = (b ^ result[0]) & 0xFF;
                System.arraycopy(result, 1, result, 0, result.length - 1);
                result[result.length - 1] = 0;
                for (int i = 0; i < result.length; i++) {
                    result[i] ^= (byte) gfMultiply(generator[i] & 0xFF, factor);
                }
            }
            return result;
        }

        private static int gfMultiply(int x, int y) {
            int z = 0;
            for (int i = 7; i >= 0; i--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> i) & 1) * x;
            }
            return z & 0xFF;
        }

        // ---- matrix ----

        private void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            function[y][x] = true;
        }

        private void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    boolean corner = (i == 0 && j == 0) || (i == 0 && j == n - 1) || (i == n - 1 && j == 0);
                    if (!corner) {
                        drawAlignment(align[i], align[j]);
                    }
                }
            }
            drawFormatBits(0);
            drawVersion();
        }

        private void drawFinder(int cx, int cy) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private void drawAlignment(int cx, int cy) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(cx + dx, cy + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        private void drawFormatBits(int mask) {
            int data = LEVEL_H_BITS << 3 | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private void drawVersion() {
            if (version < 7) {
                return;
            }
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(a, b, bit(bits, i));
                set(b, a, bit(bits, i));
            }
        }

        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }

        private void drawCodewords(byte[] codewords) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!function[y][x] && i < codewords.length * 8) {
                            modules[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                            i++;
                        }
                    }
                }
            }
        }

        private void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (invert && !function[y][x]) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }

        private boolean dark(int x, int y, boolean columns) {
            return columns ? modules[x][y] : modules[y][x];
        }

        private int penalty() {
            int result = 0;
            for (int pass = 0; pass < 2; pass++) {
                boolean columns = pass == 1;
                for (int y = 0; y < size; y++) {
                    int run = 1;
                    for (int x = 1; x <= size; x++) {
                        if (x < size && dark(x, y, columns) == dark(x - 1, y, columns)) {
                            run++;
                        } else {
                            if (run >= 5) {
                                result += run - 2;
                            }
                            run = 1;
                        }
                    }
                    for (int x = 0; x + 11 <= size; x++) {
                        if (finderLike(x, y, columns, false) || finderLike(x, y, columns, true)) {
                            result += 40;
                        }
                    }
                }
            }
            int darkCount = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (modules[y][x]) {
                        darkCount++;
                    }
                    if (x + 1 < size && y + 1 < size) {
                        boolean c = modules[y][x];
                        if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) {
                            result += 3;
                        }
                    }
                }
            }
            int total = size * size;
            int k = (Math.abs(darkCount * 20 - total * 10) + total - 1) / total - 1;
            return result + Math.max(0, k) * 10;
        }

        private static final boolean[] FINDER_RUN = {true, false, true, true, true, false, true, false, false, false, false};

        private boolean finderLike(int start, int line, boolean columns, boolean reversed) {
            for (int i = 0; i < FINDER_RUN.length; i++) {
                boolean want = FINDER_RUN[reversed ? FINDER_RUN.length - 1 - i : i];
                if (dark(start + i, line, columns) != want) {
                    return false;
                }
            }
            return true;
        }
    }
}
