/*
 * Result of a liveness check: a map from image key to the absolute path of the image file saved on
 * disk, plus a face flag. Companion.buildResult writes each byte array it is given into
 * filesDir/living through saveToFile, which adds a map entry only after a full write. Success is
 * not stored; it is true whenever at least one file was recorded. When only one image comes in, it
 * is saved as IMAGE_BEST whatever its key is.
 */
package com.zalbetor.liveness;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 检测结果
 */
public final class DetectionResult implements Serializable {

    public static final String LIVENESS_RESULT = "liveness_result";
    public static final String IMAGE_BEST = "image_best";
    public static final String IMAGE_ENV = "image_env";
    public static final String TAG_LIVING = "debug_DetectionResult";
    public static final String KEY_NOT_FACE_FLAG = "extra_flag";
    public static final String NOT_FACE_FLAG_HAS = "1";
    public static final String NOT_FLAG_HAS_NO = "0";


    /**
     * Keys are the names the files were saved under, and values are their absolute paths.
     */
    public final HashMap<String, String> map = new HashMap<>();
    /**
     * Holds "1" until buildResult replaces it with the caller's flag.
     */
    public String extraFlag = NOT_FACE_FLAG_HAS;

    public final String getExtraFlag() {
        return extraFlag;
    }

    public final void setExtraFlag(@NonNull String extraFlag) {
        this.extraFlag = extraFlag;
    }

    public final HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Success is computed from the map each time, so it cannot disagree with the saved files.
     */
    public final boolean isSuccess() {
        return !map.isEmpty();
    }

    // success is derived from the map, so nothing is stored here
    private void setSuccess(boolean success) {

    }

    @Override
    public String toString() {
        return "DetectionResult(map=" + map + ", extraFlag='" + extraFlag + "', isSuccess=" + isSuccess() + ')';
    }

    /**
     * Single static instance, reached the way Kotlin reaches companion members.
     */
    public static final DetectionResult.Companion Companion = new DetectionResult.Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * An empty array writes nothing and adds no map entry. Files go under
         * filesDir/living/<key>, and an existing file of that name is replaced. An error while
         * writing leaves the key out of the map; errors while creating the file propagate unchecked.
         */
        public final void saveToFile(byte[] byteArray, Context context, DetectionResult result, String key) {
            try {
                if (!(byteArray.length == 0)) {

                    File dir = new File(context.getApplicationContext().getFilesDir().getAbsolutePath()
                            + File.separator + "living");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, key);
                    InputStream inputStream = new ByteArrayInputStream(byteArray);
                    if (file.exists()) {
                        // Deleting first and then creating the file makes each save start from an
                        // empty file.
                        file.delete();
                    }
                    file.createNewFile();

                    FileOutputStream outputStream = new FileOutputStream(file);
                    BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
                    try {
                        // The bytes are copied in 1024-byte chunks, so 2500 bytes are written as
                        // 1024, 1024 and 452.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = bufferedInput.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here skips the map entry below, so a write that fails halfway
                        // is never reported as saved.
                        return;
                    } finally {
                        // Closing happens on both success and failure, and errors while closing
                        // are ignored.
                        try {
                            outputStream.flush();
                            outputStream.close();
                            bufferedInput.close();
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }

                    // Recorded only once the copy above has completed.
                    result.getMap().put(key, file.getAbsolutePath());
                }
            } catch (Throwable thrown) {
                // Any Throwable, for example an IOException from createNewFile, is rethrown
                // unwrapped to the caller.
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Generic casts are erased at run time, so the original throwable is thrown as it is.
            throw (T) thrown;
        }

        @NonNull
        public final DetectionResult buildResult(@NonNull Context context, @Nullable Map<String, byte[]> data, @NonNull String notFaceFlag) {
            DetectionResult result = new DetectionResult();
            // Null or empty data leaves the map empty, so the result reports failure.
            if (data != null && !data.isEmpty()) {
                // With one entry its key is ignored, and the bytes always become IMAGE_BEST.
                if (data.size() == 1) {
                    for (Iterator iterator = data.entrySet().iterator(); iterator.hasNext();) {
                        saveToFile((byte[]) (((Map.Entry) iterator.next()).getValue()), context, result, IMAGE_BEST);
                    }

                } else {

                    // The first failing save skips the remaining entries and empties the map, so the
                    // result reports failure.
                    try {
                        for (Iterator iterator = data.entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            // This is a null-safe equality check; all three branches save under
                            // the entry's own key.
                            if (Intrinsics.areEqual(entry.getKey(), IMAGE_BEST)) {
                                saveToFile((byte[]) entry.getValue(), context, result, IMAGE_BEST);
                            } else if (Intrinsics.areEqual(entry.getKey(), IMAGE_ENV)) {
                                saveToFile((byte[]) entry.getValue(), context, result, IMAGE_ENV);
                            } else {
                                saveToFile((byte[]) entry.getValue(), context, result, (String) entry.getKey());
                            }
                        }

                    } catch (Exception e) {
                        result.getMap().clear();
                    }

                }
            }

            // setSuccess stores nothing; isSuccess recomputes the same value from the map whenever
            // it is asked.
            result.setSuccess(!result.getMap().isEmpty());
            // The caller's flag replaces the default "1".
            result.setExtraFlag(notFaceFlag);
            return result;
        }
    }
}
