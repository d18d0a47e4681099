/*
 * Compresses the files of a directory one at a time, skipping any path that contains ".hwbk", and
 * reports start and finish through CompressFinish. compress builds the list in path and resets i.
 * compressImage handles one entry on an io thread, and its callback advances i and starts the next
 * one. The two fields therefore carry the position across the whole chain.
 */
package com.telnolix.smallappliances.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnevo.compress.ImageCompress;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

/**
 * 压缩
 */
public class ComPressImageUtils {
    /**
     * Index of the entry being compressed; 0 fires onStart, and reaching path.length fires
     * onFinish.
     */
    private int i = 0;
    private String[] path;
    private  CompressFinish mCompressFinish;

    public void compress(String dirPath) {
        i = 0;
        File file = new File(dirPath);
        if (!file.isDirectory()) {
            return;
        } else {
            File[] files = file.listFiles();
            path = new String[files.length];
            int num=0;
            for (int j = 0; j < files.length; j++) {
                if (files[j].getPath().contains(".hwbk")) {
                    continue;
                }else {
                    path[num] = files[j].getAbsolutePath();
                    num++;
                }
            }
            // Trims the array to the kept entries. Example: four entries with one ".hwbk" path
            // give num 3 and an array of length 3. An empty or fully skipped directory returns
            // before onStart, so neither callback fires.
            path = Arrays.copyOf(path, num);
            if (num == 0) {
                return;
            }
            compressImage(path[i]);
        }
    }

    private void compressImage(final String pathTemp) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                if (i == 0) {
                    if (mCompressFinish != null) {
                        mCompressFinish.onStart();
                    }
                }
                File fileTemp = new File(pathTemp);
                Bitmap bitmap = BitmapFactory.decodeFile(fileTemp.getAbsolutePath());
                // 1 when compressed; an image that fails stays as it is and the next one goes on.
                int temp = ImageCompress.nativeCompressBitmap(bitmap, 90, pathTemp, true);
                emitter.onNext(temp);

            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                i++;
                if (i < path.length) {
                    compressImage(path[i]);
                }
                // After the last entry i equals path.length, so onFinish fires once; with three
                // entries it fires after the third callback.
                if (i == path.length) {
                    if (mCompressFinish != null) {
                        mCompressFinish.onFinish();
                    }
                }
            }
        }, Throwable::printStackTrace);
    }

    public void setmCompressFinish(CompressFinish mCompressFinish) {
        this.mCompressFinish = mCompressFinish;
    }

    public interface CompressFinish {
        void onStart();

        void onFinish();
    }
}
