/*
 * Sets up image loading when the process starts. onCreate sizes cover thumbnails from the screen
 * width and installs a default Fresco pipeline built by buildPipelineConfig, which
 * ControllerBuilderProvider also calls to build one pipeline per source. All pipelines share the
 * single executor supplier below.
 */
package com.galnevia.idomanhua;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.*;

import okhttp3.OkHttpClient;

public class App extends Application {
    /**
     * A third of the screen width; for example, a 1080 px wide screen gives 360.
     */
    public static int mCoverWidthPixels;
    public static int mCoverHeightPixels;

    // Shared: each pipeline's own threads would never end.
    private static final ExecutorSupplier EXECUTORS = new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mCoverWidthPixels = metrics.widthPixels / 3;
        // Keeps a 3:4 cover ratio, so 360 gives 480; integer division truncates, so a width of 361
        // gives 1444 / 3 = 481.
        mCoverHeightPixels = mCoverWidthPixels * 4 / 3;

        ImagePipelineFactory.initialize(buildPipelineConfig(this, new OkHttpClient(), false));
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
    }

    /**
     * Images are fetched through the given OkHttp client, so any interceptor on it, such as
     * ControllerBuilderProvider's per-source header interceptor, applies to every image request of
     * that pipeline.
     */
    public static ImagePipelineConfig buildPipelineConfig(Context context, OkHttpClient client, boolean downsample) {
        return OkHttpImagePipelineConfigFactory.newBuilder(context, client)
                .setDownsampleEnabled(downsample)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setExecutorSupplier(EXECUTORS)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
