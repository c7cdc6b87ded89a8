/*
 * Lazily creates, on the first get for each source number, a Fresco pipeline and
 * controller-builder supplier. Each has its own OkHttp client whose interceptor puts that source's
 * headers on every image request. The two sparse arrays are filled together and kept for the
 * provider's lifetime. pause and resume loop over every pipeline created so far.
 */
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
    /**
     * Kept only so that pause and resume can reach each pipeline; get uses mSuppliers.
     */
    private final SparseArray<ImagePipelineFactory> mFactories = new SparseArray<>();
    private final SparseArray<PipelineDraweeControllerBuilderSupplier> mSuppliers = new SparseArray<>();

    public ControllerBuilderProvider(Context context, SourceManager.HeaderGetter getter, boolean downsample) {
        // Uses the application context so that the cached pipelines do not hold on to an activity.
        mContext = context.getApplicationContext();
        mHeaderGetter = getter;
        mDownsample = downsample;
    }

    public PipelineDraweeControllerBuilder get(int source) {
        PipelineDraweeControllerBuilderSupplier supplier = mSuppliers.get(source);
        if (supplier == null) {
            // Request.Builder.headers replaces the request's whole header set with the source's
            // headers. getHeader is called again for each request, so a changed value, such as a
            // new host in the Referer, applies without rebuilding the client.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().headers(mHeaderGetter.getHeader(source)).build())).build();
            ImagePipelineFactory factory = new ImagePipelineFactory(App.buildPipelineConfig(mContext, client, mDownsample));
            supplier = new PipelineDraweeControllerBuilderSupplier(mContext, factory, null);
            mFactories.put(source, factory);
            mSuppliers.put(source, supplier);
        }
        // Each call returns a fresh builder from the cached supplier; the caller sets the URI and
        // builds the controller.
        return supplier.get();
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
