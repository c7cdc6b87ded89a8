package com.galnevia.idomanhua.fresco;

import android.content.Context;
import android.util.SparseArray;

import com.facebook.drawee.backends.pipeline.*;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevia.idomanhua.App;
import com.galnevia.idomanhua.manager.SourceManager;

import okhttp3.OkHttpClient;

/**
 * An image pipeline per source, sending its headers; downsample makes ResizeOptions apply to every
 * image format.
 */
public class ControllerBuilderProvider {
    private final Context mContext;
    private final SourceManager.HeaderGetter mHeaderGetter;
    private final boolean mDownsample;
    private final SparseArray<ImagePipelineFactory> mFactories = new SparseArray<>();

    public ControllerBuilderProvider(Context context, SourceManager.HeaderGetter getter, boolean downsample) {
        mContext = context.getApplicationContext();
        mHeaderGetter = getter;
        mDownsample = downsample;
    }

    public PipelineDraweeControllerBuilder get(final int source) {
        ImagePipelineFactory factory = mFactories.get(source);
        if (factory == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().headers(mHeaderGetter.getHeader(source)).build())).build();
            factory = new ImagePipelineFactory(App.buildPipelineConfig(mContext, client, mDownsample));
            mFactories.put(source, factory);
        }
        return new PipelineDraweeControllerBuilderSupplier(mContext, factory, null).get();
    }

    public void pause() {
        for (int i = 0; i < mFactories.size(); i++) {
            mFactories.valueAt(i).getImagePipeline().pause();
        }
    }

    public void resume() {
        for (int i = 0; i < mFactories.size(); i++) {
            mFactories.valueAt(i).getImagePipeline().resume();
        }
    }
}
