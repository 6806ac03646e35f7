// Stand-in for the remote text-recognition (OCR) service that reads a VIN or a driving licence from
// a photo and answers in the `words_result` form of VinBaiDuEntity. That service can't be had here:
// this one reads nothing and answers every photo with an empty words_result.
package ocr;

import android.graphics.Bitmap;

public class OcrClient {

    public interface Callback {
        void onResult(String json);
    }

    public static void recognize(Bitmap image, Callback callback) {
        callback.onResult("{\"words_result_num\":0,\"words_result\":[]}");
    }
}
