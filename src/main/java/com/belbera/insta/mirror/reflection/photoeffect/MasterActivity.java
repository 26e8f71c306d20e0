/*
 * Builds a square mirror collage from the image whose path arrives in the "ImageUri" extra, then
 * lets the user change the layout, apply a GPU filter, lay a texture over it (tinted or blurred),
 * add a frame and stickers, and save the result. onCreate must run first: it measures the screen,
 * chooses the temp file and decodes two thumbnails before anything else reads them. Four grids and
 * panels share one item-click handler, and currentPanel decides how it reads a grid position.
 * layoutMode stores the chosen arrangement so a later filter can refill the same slots. saveImage
 * captures the composed layout to storage.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.belbera.insta.mirror.reflection.photoeffect.instafilter.AmaroFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.BrannanFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.EarlybirdFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.Filter1977;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.HefeFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.HudsonFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.InkwellFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.LomoFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.LordKelvinFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.NashvilleFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.RiseFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.SierraFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.SutroFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.ToasterFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.ValenciaFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.WaldenFilter;
import com.belbera.insta.mirror.reflection.photoeffect.instafilter.XproIIFilter;
import com.belbera.insta.mirror.reflection.photoeffect.multitouch.photosortr.PhotoSortrView;
import com.belbera.insta.mirror.reflection.photoeffect.multitouch.sticker.ImageStickerItem;
import com.belbera.insta.mirror.reflection.photoeffect.multitouch.sticker.StickerItem;
import com.belbera.insta.mirror.reflection.photoeffect.utils.BitmapScaler;
import com.belbera.insta.mirror.reflection.photoeffect.utils.BlurUtils;
import com.belbera.insta.mirror.reflection.photoeffect.utils.CustomView;
import com.belbera.insta.mirror.reflection.photoeffect.utils.SaveHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Handles its own toolbar clicks, grid item clicks and seek bar changes through the three listener
 * interfaces. The fields below carry state between those callbacks.
 */
public class MasterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Width of the default display in pixels, set by measureScreen. It is the side length of the
     * square capture area, of both thumbnails and of each background bitmap, so it must be set
     * before any of those are built.
     */
    private int screenWidth;
    /**
     * The collage arrangement last chosen from the layouts grid, 0 to 17. It equals the grid
     * position picked, and the filters branch of onItemClick reads it to refill the same slots
     * with newly filtered bitmaps.
     */
    private int layoutMode;
    /**
     * The GridAdapter constant for the panel opened last. onItemClick switches on it, so the
     * layouts and frames grids can share one GridView and still be told apart.
     */
    private int currentPanel;
    /**
     * Color picked in the color dialog, drawn as a color filter over textureImage while blur mode
     * is off.
     */
    private int overlayColor;
    /**
     * Holds the raw seek bar progress after each change; onStopTrackingTouch scales it down before
     * passing it to BlurTask.
     */
    private int blurRadius = 23;
    /**
     * Index into AppData.textureResources of the current background. BlurTask reads it when it is
     * constructed, so it has to be updated before a new task is made.
     */
    private int backgroundIndex = 7;
    /**
     * Set true only by the sticker button and false by every other panel button in onClick.
     */
    public boolean stickerMode = false;
    private boolean shareAfterSave;
    /**
     * Chooses between the two texture looks: true for a blurred texture, false for a color tint.
     * The blur button sets it, and confirming a color in the picker clears it.
     */
    private boolean blurEnabled = false;

    /**
     * Unfiltered square thumbnail of the input image. Every filter is applied to this bitmap, so
     * filters replace one another instead of stacking.
     */
    private Bitmap originalBitmap;
    /**
     * The bitmap the collage slots show, either unfiltered or the output of the last filter.
     * Mirrored copies for each layout are derived from it.
     */
    private Bitmap previewBitmap;

    /**
     * One GPUImage reused for every filter: onItemClick sets a filter, renders originalBitmap
     * through it and then clears the image it holds.
     */
    private GPUImage gpuImage;
    /**
     * Maps filter grid positions to filter types; built once in onCreate.
     */
    private FilterList filterList;

    private AdView adView;
    private GridView mirrorGrid;
    private GridView filterGrid;
    private GridView textureGrid;
    private ImageView textureImage;
    private ImageView frameImageView;
    /**
     * Every sticker added so far. The whole list is handed to photoSorter again each time one is
     * added.
     */
    public ArrayList<StickerItem> stickerItems;

    private SeekBar mainSeekBar;
    private LinearLayout row1Layout;
    private LinearLayout row2Layout;
    private LinearLayout mainLayout;
    private LinearLayout slot1Layout;
    private LinearLayout slot2Layout;
    private LinearLayout slot3Layout;

    /**
     * The square view whose drawing cache saveImage writes out, so whatever it contains at save
     * time ends up in the file.
     */
    private RelativeLayout captureLayout;

    private CustomView collageView1;
    private CustomView collageView2;
    private CustomView collageView3;
    private CustomView collageView4;
    private CustomView collageView5;

    private PhotoSortrView photoSorter;

    /**
     * Set in onCreate to the most recently created instance; null until the first onCreate has
     * run.
     */
    static MasterActivity instance;

    /**
     * Ordered filter catalogue plus a factory. Being an inner class, it reaches the activity's
     * resources and base context when it builds filters.
     */
    public class FilterList {
        /**
         * Filter grid position n maps to element n. There are 23 entries: positions 0 to 16 are
         * the I_ filters, and 17 to 22 are CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE and
         * LOOKUP_AMATORKA. A position of 23 or more makes get throw IndexOutOfBoundsException.
         */
        final List<FilterType> filterTypes = new LinkedList<FilterType>();

        FilterList() {
            filterTypes.add(FilterType.I_1977);
            filterTypes.add(FilterType.I_AMARO);
            filterTypes.add(FilterType.I_BRANNAN);
            filterTypes.add(FilterType.I_EARLYBIRD);
            filterTypes.add(FilterType.I_HEFE);
            filterTypes.add(FilterType.I_HUDSON);
            filterTypes.add(FilterType.I_INKWELL);
            filterTypes.add(FilterType.I_LOMO);
            filterTypes.add(FilterType.I_LORDKELVIN);
            filterTypes.add(FilterType.I_NASHVILLE);
            filterTypes.add(FilterType.I_RISE);
            filterTypes.add(FilterType.I_SIERRA);
            filterTypes.add(FilterType.I_SUTRO);
            filterTypes.add(FilterType.I_TOASTER);
            filterTypes.add(FilterType.I_VALENCIA);
            filterTypes.add(FilterType.I_WALDEN);
            filterTypes.add(FilterType.I_XPROII);

            filterTypes.add(FilterType.CONTRAST);
            filterTypes.add(FilterType.BRIGHTNESS);
            filterTypes.add(FilterType.SEPIA);
            filterTypes.add(FilterType.VIGNETTE);
            filterTypes.add(FilterType.TONE_CURVE);
            filterTypes.add(FilterType.LOOKUP_AMATORKA);
        }

        /**
         * Builds a new filter object on every call; nothing is cached, so each click gets fresh
         * filter state. Each constant of FilterType has a case, so the default branch is reached
         * only if a constant is added to the enum without a matching case here.
         */
        private GPUImageFilter createFilter(final FilterType type) {
            GPUImageFilter filter;

            switch (type) {
                case CONTRAST:
                    // Contrast factor 2.0; the other adjustable filters below also take fixed
                    // values that the UI never changes.
                    filter = new GPUImageContrastFilter(2.0f);
                    break;
                case GAMMA:
                    filter = new GPUImageGammaFilter(2.0f);
                    break;
                case INVERT:
                    filter = new GPUImageColorInvertFilter();
                    break;
                case PIXELATION:
                    filter = new GPUImagePixelationFilter();
                    break;
                case HUE:
                    filter = new GPUImageHueFilter(90.0f);
                    break;
                case BRIGHTNESS:
                    filter = new GPUImageBrightnessFilter(0.3f);
                    break;
                case GRAYSCALE:
                    filter = new GPUImageGrayscaleFilter();
                    break;
                case SEPIA:
                    filter = new GPUImageSepiaFilter();
                    break;
                case SHARPEN:
                    filter = new GPUImageSharpenFilter();
                    ((GPUImageSharpenFilter)filter).setSharpness(2.0f);
                    break;
                case SOBEL_EDGE_DETECTION:
                    filter = new GPUImageSobelEdgeDetection();
                    break;
                case THREE_X_THREE_CONVOLUTION:
                    // Kernel rows -1 0 1, -2 0 2, -1 0 1 weigh the right column against the left
                    // one. A flat area of value v adds up to -v+v-2v+2v-v+v = 0 (black), so only
                    // horizontal changes in brightness show.
                    filter = new GPUImage3x3ConvolutionFilter();
                    ((GPUImage3x3ConvolutionFilter)filter).setConvolutionKernel(new float[]{
                            -1.0f, 0.0f, 1.0f,
                            -2.0f, 0.0f, 2.0f,
                            -1.0f, 0.0f, 1.0f
                    });
                    break;
                case EMBOSS:
                    filter = new GPUImageEmbossFilter();
                    break;
                case POSTERIZE:
                    filter = new GPUImagePosterizeFilter();
                    break;
                case FILTER_GROUP:
                    // The three filters run in list order inside the group: contrast, then
                    // directional Sobel edge detection, then grayscale.
                    List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                    filters.add(new GPUImageContrastFilter());
                    filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filters.add(new GPUImageGrayscaleFilter());
                    filter = new GPUImageFilterGroup(filters);
                    break;

                case SATURATION:
                    filter = new GPUImageSaturationFilter(1.0f);
                    break;

                case EXPOSURE:
                    filter = new GPUImageExposureFilter(0.0f);
                    break;

                case HIGHLIGHT_SHADOW:
                    filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                    break;

                case MONOCHROME:
                    filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                    break;

                case OPACITY:
                    filter = new GPUImageOpacityFilter(1.0f);
                    break;

                case RGB:
                    filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                    break;

                case WHITE_BALANCE:
                    filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                    break;

                case VIGNETTE:
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    // Center (0.5, 0.5) is the middle of the image in normalized coordinates. The
                    // vignette color is black, and the darkening starts at 0.3 and is complete at
                    // 0.75 from the center.
                    filter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                    break;

                case TONE_CURVE:
                    filter = new GPUImageToneCurveFilter();
                    ((GPUImageToneCurveFilter)filter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    break;

                case BLEND_COLOR_BURN:
                    filter = createBlendFilter(GPUImageColorBurnBlendFilter.class);
                    break;
                case BLEND_COLOR_DODGE:
                    filter = createBlendFilter(GPUImageColorDodgeBlendFilter.class);
                    break;
                case BLEND_DARKEN:
                    filter = createBlendFilter(GPUImageDarkenBlendFilter.class);
                    break;
                case BLEND_DIFFERENCE:
                    filter = createBlendFilter(GPUImageDifferenceBlendFilter.class);
                    break;
                case BLEND_DISSOLVE:
                    filter = createBlendFilter(GPUImageDissolveBlendFilter.class);
                    break;
                case BLEND_EXCLUSION:
                    filter = createBlendFilter(GPUImageExclusionBlendFilter.class);
                    break;
                case BLEND_SOURCE_OVER:
                    filter = createBlendFilter(GPUImageSourceOverBlendFilter.class);
                    break;
                case BLEND_HARD_LIGHT:
                    filter = createBlendFilter(GPUImageHardLightBlendFilter.class);
                    break;
                case BLEND_LIGHTEN:
                    filter = createBlendFilter(GPUImageLightenBlendFilter.class);
                    break;
                case BLEND_ADD:
                    filter = createBlendFilter(GPUImageAddBlendFilter.class);
                    break;
                case BLEND_DIVIDE:
                    filter = createBlendFilter(GPUImageDivideBlendFilter.class);
                    break;
                case BLEND_MULTIPLY:
                    filter = createBlendFilter(GPUImageMultiplyBlendFilter.class);
                    break;
                case BLEND_OVERLAY:
                    filter = createBlendFilter(GPUImageOverlayBlendFilter.class);
                    break;
                case BLEND_SCREEN:
                    filter = createBlendFilter(GPUImageScreenBlendFilter.class);
                    break;
                case BLEND_ALPHA:
                    filter = createBlendFilter(GPUImageAlphaBlendFilter.class);
                    break;
                case BLEND_COLOR:
                    filter = createBlendFilter(GPUImageColorBlendFilter.class);
                    break;
                case BLEND_HUE:
                    filter = createBlendFilter(GPUImageHueBlendFilter.class);
                    break;
                case BLEND_SATURATION:
                    filter = createBlendFilter(GPUImageSaturationBlendFilter.class);
                    break;
                case BLEND_LUMINOSITY:
                    filter = createBlendFilter(GPUImageLuminosityBlendFilter.class);
                    break;
                case BLEND_LINEAR_BURN:
                    filter = createBlendFilter(GPUImageLinearBurnBlendFilter.class);
                    break;
                case BLEND_SOFT_LIGHT:
                    filter = createBlendFilter(GPUImageSoftLightBlendFilter.class);
                    break;
                case BLEND_SUBTRACT:
                    filter = createBlendFilter(GPUImageSubtractBlendFilter.class);
                    break;
                case BLEND_CHROMA_KEY:
                    filter = createBlendFilter(GPUImageChromaKeyBlendFilter.class);
                    break;
                case BLEND_NORMAL:
                    filter = createBlendFilter(GPUImageNormalBlendFilter.class);
                    break;

                case LOOKUP_AMATORKA:
                    filter = new GPUImageLookupFilter();
                    ((GPUImageLookupFilter)filter).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    break;

                case I_1977:
                    // Each I_ filter class takes the base context, which it may need to load its
                    // own resources.
                    filter = new Filter1977(getBaseContext());
                    break;
                case I_AMARO:
                    filter = new AmaroFilter(getBaseContext());
                    break;
                case I_BRANNAN:
                    filter = new BrannanFilter(getBaseContext());
                    break;
                case I_EARLYBIRD:
                    filter = new EarlybirdFilter(getBaseContext());
                    break;
                case I_HEFE:
                    filter = new HefeFilter(getBaseContext());
                    break;
                case I_HUDSON:
                    filter = new HudsonFilter(getBaseContext());
                    break;
                case I_INKWELL:
                    filter = new InkwellFilter(getBaseContext());
                    break;
                case I_LOMO:
                    filter = new LomoFilter(getBaseContext());
                    break;
                case I_LORDKELVIN:
                    filter = new LordKelvinFilter(getBaseContext());
                    break;
                case I_NASHVILLE:
                    filter = new NashvilleFilter(getBaseContext());
                    break;
                case I_RISE:
                    filter = new RiseFilter(getBaseContext());
                    break;
                case I_SIERRA:
                    filter = new SierraFilter(getBaseContext());
                    break;
                case I_SUTRO:
                    filter = new SutroFilter(getBaseContext());
                    break;
                case I_TOASTER:
                    filter = new ToasterFilter(getBaseContext());
                    break;
                case I_VALENCIA:
                    filter = new ValenciaFilter(getBaseContext());
                    break;
                case I_WALDEN:
                    filter = new WaldenFilter(getBaseContext());
                    break;
                case I_XPROII:
                    filter = new XproIIFilter(getBaseContext());
                    break;

                default:
                    throw new IllegalStateException("No filter of that type!");
            }

            return filter;

        }

        /**
         * Creates a two-input blend filter by reflection, so filterClass must have a public
         * no-argument constructor. Its second input is the launcher icon bitmap. If instantiation
         * or the calls after it throw, the stack trace is printed and null is returned, or the
         * filter as far as it was set up.
         */
        private GPUImageFilter createBlendFilter(final Class<? extends GPUImageTwoInputFilter> filterClass) {
            GPUImageTwoInputFilter filter = null;
            try {
                filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return filter;
        }
    }

    /**
     * Every filter type createFilter can build. Only the types listed in FilterList.filterTypes
     * can be reached from the filter grid.
     */
    enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE,
        GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE,
        VIGNETTE, TONE_CURVE,

        BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION, BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA,
        BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT,
        BLEND_CHROMA_KEY, BLEND_NORMAL,

        LOOKUP_AMATORKA,

        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * Lets other classes reach the current activity; returns null before the first onCreate.
     */
    public static MasterActivity getInstance() {
        return MasterActivity.instance;
    }


    /**
     * Built at the end of onCreate. onClick calls it after each save and onResume forwards to it;
     * the null check in onResume covers the time before onCreate finishes.
     */
    private SaveHelper saveHelper = null;

    /**
     * Raw AsyncTask that blurs the current background texture. The constructor runs on the calling
     * thread and decodes the background there; doInBackground does only the blur; onPostExecute
     * puts the result on textureImage on the UI thread.
     */
    class BlurTask extends AsyncTask {

        Bitmap blurredBitmap;
        Bitmap sourceBitmap;

        BlurTask() {
            if (blurredBitmap != null) {
                blurredBitmap.recycle();
                blurredBitmap = null;
            }

            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }

            // Reads backgroundIndex at construction, so the texture chosen before this task was
            // created is the one that gets blurred.
            sourceBitmap = loadBackgroundBitmap(backgroundIndex);
        }

        protected Bitmap blurImage(Integer... params) {
            // Calls BlurUtils.blur with radius 24 and false as the third argument, working on the
            // bitmap decoded in the constructor.
            blurredBitmap = BlurUtils.blur(sourceBitmap, 24, false);
            return blurredBitmap;
        }

        protected void showBlurred(Bitmap result) {
            super.onPostExecute(result);
            textureImage.setImageBitmap(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The execute arguments arrive here as Object[] and are cast to Integer[]; callers
            // always pass an Integer[].
            return blurImage((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBlurred((Bitmap)result);
        }
    }

    /**
     * Two-pass decode. The first pass reads only the texture's dimensions. The second decodes with
     * a power-of-two sample size so both sides end at most 480 px, then crops the result to a
     * screenWidth square.
     */
    private Bitmap loadBackgroundBitmap(int index) {
        Bitmap bitmap;

        final int maxSize = 480;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), AppData.textureResources[index], options);

        // Example for 2000x1500: the loop steps to 1000x750 (2), 500x375 (4), 250x187 (8) and
        // stops, so decoding uses sampleSize 8. If the bounds decode fails and reports -1, the
        // loop never runs and sampleSize stays 1.
        int sampleSize = 1;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        while (outWidth > maxSize || outHeight > maxSize) {
            sampleSize *= 2;
            outWidth /= 2;
            outHeight /= 2;
        }

        // A fresh Options object, so inJustDecodeBounds from the first pass is no longer set and
        // this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeResource(getResources(), AppData.textureResources[index], options);

        // CROP scaling fills the whole screenWidth square, which matches the square capture area.
        bitmap = BitmapScaler.scale(bitmap, screenWidth, screenWidth, BitmapScaler.ScaleMode.CROP);

        return bitmap;
    }

    private void measureScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        // Stores widthPixels of the default display; only the width is kept, because the collage
        // area is square.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        try {
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates <external storage>/<app name>/DCIM when it is missing and chooses AppData.tempFile
     * on every run.
     */
    private void initTempFile() {
        // The directory is created before the mount state is checked, so mkdirs runs even when the
        // files directory is then chosen.
        String root = Environment.getExternalStorageDirectory().toString();
        String state = Environment.getExternalStorageState();
        File myDir = new File(root + "/" + getString(R.string.app_name) + "/DCIM");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            AppData.tempFile = new File(myDir + "/", "insta_temp.jpg");
        } else {
            // Load another directory, probably local memory
            AppData.tempFile = new File(getFilesDir(), "insta_temp.jpg");
        }
    }

    /**
     * Opens the color dialog with blue preselected. Cancel leaves every setting unchanged.
     */
    private void showColorPicker() {
        AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                //whatever's set here, runs when "Cancel" button is clicked
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Confirming a color switches to tint mode: blur is cleared and the blur button
                // shows its normal image. The overlay color button is painted with the chosen
                // color, and the color is applied as a filter over the texture image.
                blurEnabled = false;
                overlayColor = color;
                findViewById(R.id.btn_blur).setBackgroundResource(R.mipmap.btn_blur);
                findViewById(R.id.btn_overlayColor).setBackgroundColor(overlayColor);
                textureImage.setColorFilter(overlayColor);
            }
        });
        colorDialog.show();
    }

    /**
     * Hides all three bottom panels. The layouts and frames grids share panelMirror, so hiding it
     * closes both.
     */
    private void hidePanels() {
        findViewById(R.id.panelMirror).setVisibility(View.GONE);
        findViewById(R.id.panelfilterGallery).setVisibility(View.GONE);
        findViewById(R.id.panelframesGallery).setVisibility(View.GONE);
    }

    /**
     * Puts the four panel buttons back to their normal images; onClick then highlights only the
     * button for the panel it opens. The sticker and save buttons are not changed.
     */
    private void resetButtonBackgrounds() {
        findViewById(R.id.effectBtn).setBackgroundResource(R.mipmap.btn_collage);
        findViewById(R.id.frameBtn).setBackgroundResource(R.mipmap.btn_frame);
        findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter);
        findViewById(R.id.TextureBtn).setBackgroundResource(R.mipmap.btn_overlay);
    }

    /**
     * Returns a new flipped copy of src. Type 1 scales y by -1 (upside down) and type 2 scales x
     * by -1 (left-right mirror); any other type gives null. Applying type 2 and then type 1 flips
     * both axes, which equals a 180-degree rotation; layouts 6, 16 and 17 use this. The final true
     * asks for filtered scaling.
     */
    public Bitmap mirrorBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Wraps the bitmap in an ImageStickerItem and passes the whole list to photoSorter again, then
     * invalidates so the new sticker is drawn.
     */
    void addSticker(Bitmap stickerBitmap) {
        stickerItems.add(new ImageStickerItem(stickerBitmap, getResources()));
        photoSorter.loadItems(this,stickerItems);
        photoSorter.invalidate();
    }

    /**
     * Copies src to dst in 1024-byte chunks, replacing dst's contents. read returns -1 at end of
     * stream, which ends the loop. Try-with-resources closes both streams even when a read or
     * write throws, and the IOException then reaches the caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Saves what captureLayout shows. The drawing cache is written as JPEG quality 90 to the temp
     * file, and that file is then copied to a numbered file. The order matters: the cache must be
     * enabled before it is read, and compressed before it is disabled. If either file cannot be
     * written, the save ends there with a "Save failed" toast.
     */
    protected void saveImage() {
        captureLayout.setDrawingCacheEnabled(true);
        // Passing true asks for an auto-scaled cache.
        Bitmap collageBitmap = captureLayout.getDrawingCache(true);

        try {
            FileOutputStream out = new FileOutputStream(AppData.tempFile);
            collageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            captureLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The numbered file name is built from this counter, kept in default shared preferences
        // under "count".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter is read before it is incremented, and saveCount + 1 numbers the file. The
        // first save gives insta_mirror1.jpg, the next insta_mirror2.jpg. The counter grows with
        // every save, whichever branch is used.
        int saveCount = preferences.getInt("count", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", saveCount + 1);
        editor.apply();
        final File imgFile;
        // mkdir creates only the last level, so it succeeds only when external storage already
        // exists. It returns false without error if the folder is already there.
        File location = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));
        location.mkdir();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // We can read and write the media
            imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/insta_mirror" + (saveCount + 1) + ".jpg");
        } else {
            // Load another directory, probably local memory
            imgFile = new File(getFilesDir(), "insta_mirror");
        }

        try {
            copyFile(AppData.tempFile, imgFile);
        } catch (IOException e) {
            e.printStackTrace();
            captureLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // Restores the capture area to a screenWidth square centered below the header with an 80
        // px top margin, the same parameters the layouts branch of onItemClick sets.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(0, 80, 0, 0);
        params.addRule(RelativeLayout.BELOW, R.id.headerBar);
        captureLayout.setLayoutParams(params);

        // The cache is switched off only after the copy has finished, since the temp file was
        // already written from it.
        captureLayout.setDrawingCacheEnabled(false);

        Toast.makeText(this, "Save to : " + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        try {

            // Asks the media scanner to index the new file so galleries can list it; the
            // completion callback does nothing.
            MediaScannerConnection
                    .scanFile(getApplicationContext(), new String[]{imgFile.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
            String path = Environment.getExternalStorageDirectory().toString();
            // Also broadcasts ACTION_MEDIA_MOUNTED for the whole external storage root. Any
            // exception from either call is printed and the save still counts as done.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the save button sets this flag, and it sets it right before calling saveImage, so
        // every save made through that button that writes its file opens ShareActivity with the
        // saved path.
        if (shareAfterSave) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("mImageUri", imgFile.getPath());
            startActivity(intent);
        }
    }


    /**
     * Back first closes whichever bottom panel is open and restores the button images; only when
     * no panel is visible does it reach the default handling and leave the activity.
     */
    @Override
    public void onBackPressed() {
        // Checks each of the three panels that hidePanels can close.
        if (findViewById(R.id.panelMirror).getVisibility() == View.VISIBLE
                || findViewById(R.id.panelframesGallery).getVisibility() == View.VISIBLE
                || findViewById(R.id.panelfilterGallery).getVisibility() == View.VISIBLE) {
            hidePanels();
            resetButtonBackgrounds();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each panel button clears its mode, closes all panels, resets all button images, then opens
     * its own panel and highlights itself. currentPanel is set before the grid's adapter is
     * replaced, so later item clicks are read for the panel now shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effectBtn:
                stickerMode = false;
                hidePanels();
                resetButtonBackgrounds();
                findViewById(R.id.panelMirror).setVisibility(View.VISIBLE);
                // Layouts and frames both use mirrorGrid; only currentPanel and the adapter made
                // from it tell them apart.
                currentPanel = GridAdapter.LAYOUTS;
                mirrorGrid.setAdapter(new GridAdapter(this, currentPanel));
                findViewById(R.id.effectBtn).setBackgroundResource(R.mipmap.btn_collage_hover);
                break;

            case R.id.stickerBtn:
                stickerMode = true;
                hidePanels();
                resetButtonBackgrounds();
                // Stickers are picked in StickerActivity; no panel is opened here.
                startActivity(new Intent(this, StickerActivity.class));
                break;

            case R.id.filterBtn:
                stickerMode = false;
                hidePanels();
                resetButtonBackgrounds();
                findViewById(R.id.panelfilterGallery).setVisibility(View.VISIBLE);
                findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter_hover);
                currentPanel = GridAdapter.FILTERS;
                filterGrid.setAdapter(new GridAdapter(this, currentPanel));
                break;

            case R.id.frameBtn:
                stickerMode = false;
                hidePanels();
                resetButtonBackgrounds();
                findViewById(R.id.panelMirror).setVisibility(View.VISIBLE);
                currentPanel = GridAdapter.FRAMES;
                mirrorGrid.setAdapter(new GridAdapter(this, currentPanel));
                findViewById(R.id.frameBtn).setBackgroundResource(R.mipmap.btn_frame_hover);
                break;

            case R.id.TextureBtn:
                stickerMode = false;
                hidePanels();
                resetButtonBackgrounds();
                findViewById(R.id.panelframesGallery).setVisibility(View.VISIBLE);
                currentPanel = GridAdapter.TEXTURES;
                textureGrid.setAdapter(new GridAdapter(this, currentPanel));
                findViewById(R.id.TextureBtn).setBackgroundResource(R.mipmap.btn_overlay_hover);
                break;

            case R.id.saveBtn:
                shareAfterSave = true;
                saveImage();
                // Runs after saveImage returns, whether the save wrote its file or stopped early
                // with "Save failed".
                saveHelper.onImageSaved();
                break;

            case R.id.btn_overlayColor:
                showColorPicker();
                break;

            case R.id.btn_blur:
                // Switches to blur mode: the button is highlighted, any color tint is removed from
                // the texture, and a new BlurTask blurs the current background.
                blurEnabled = true;
                findViewById(R.id.btn_blur).setBackgroundResource(R.mipmap.btn_blur_hover);
                textureImage.setColorFilter(null);
                new BlurTask().execute(new Integer[]{blurRadius});
                break;

            default:
                break;
        }
    }

    /**
     * Startup order matters. setContentView comes before every findViewById. measureScreen comes
     * before the thumbnails and layout parameters that use screenWidth. initTempFile comes before
     * any save. The activity is registered as the static instance before the views are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        gpuImage = new GPUImage(this);
        filterList = new FilterList();

        MasterActivity.instance = this;

        measureScreen();
        initTempFile();

        captureLayout = (RelativeLayout) findViewById(R.id.mlayout);

        textureImage = (ImageView) findViewById(R.id.textreImageView);
        frameImageView = (ImageView) findViewById(R.id.frameImageView);

        findViewById(R.id.effectBtn).setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);
        findViewById(R.id.TextureBtn).setOnClickListener(this);
        findViewById(R.id.btn_overlayColor).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.stickerBtn).setOnClickListener(this);
        findViewById(R.id.btn_blur).setOnClickListener(this);
        findViewById(R.id.frameBtn).setOnClickListener(this);

        stickerItems = new ArrayList<StickerItem>();
        photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
        photoSorter.setVisibility(View.VISIBLE);

        mirrorGrid = (GridView) findViewById(R.id.mirrorGridView);
        // Only the mirror grid gets an adapter here, with the layouts set; the filter and texture
        // grids get theirs when their buttons are pressed.
        mirrorGrid.setAdapter(new GridAdapter(this, GridAdapter.LAYOUTS));
        mirrorGrid.setOnItemClickListener(this);
        filterGrid = (GridView) findViewById(R.id.filterGridView);
        filterGrid.setOnItemClickListener(this);
        textureGrid = (GridView) findViewById(R.id.frameGridView);
        textureGrid.setOnItemClickListener(this);

        collageView1 = (CustomView) findViewById(R.id.image1);
        collageView2 = (CustomView) findViewById(R.id.image2);
        collageView3 = (CustomView) findViewById(R.id.image3);
        collageView4 = (CustomView) findViewById(R.id.image4);
        collageView5 = (CustomView) findViewById(R.id.image5);

        slot1Layout = (LinearLayout) findViewById(R.id.image1lyt);
        slot2Layout = (LinearLayout) findViewById(R.id.image2lyt);
        slot3Layout = (LinearLayout) findViewById(R.id.image3lyt);

        row1Layout = (LinearLayout) findViewById(R.id.m1);
        row2Layout = (LinearLayout) findViewById(R.id.m2);
        mainLayout = (LinearLayout) findViewById(R.id.mainLyt);

        // The file is decoded twice, so originalBitmap and previewBitmap start as two separate
        // bitmaps of the same screenWidth square thumbnail.
        originalBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri")), screenWidth, screenWidth);
        previewBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri")), screenWidth, screenWidth);

        // Starts in layout 1: the picture beside its left-right mirror. This matches case 1 of
        // onItemClick, so changing one means changing the other.
        layoutMode = 1;
        collageView1.setImageBitmap(previewBitmap);
        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
        slot3Layout.setVisibility(View.GONE);
        row2Layout.setVisibility(View.GONE);

        // Square capture area below the header with an 80 px top margin; unlike the later resets,
        // no centering rule is added here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.setMargins(0, 80, 0, 0);
        params.addRule(RelativeLayout.BELOW, R.id.headerBar);
        captureLayout.setLayoutParams(params);

        // MATCH_PARENT with weight 1 makes the visible slots share their row equally, for example
        // two slots each taking half.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lparams.weight = 1;

        slot1Layout.setLayoutParams(lparams);
        slot2Layout.setLayoutParams(lparams);
        slot3Layout.setLayoutParams(lparams);

        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        mainSeekBar = (SeekBar) findViewById(R.id.mainSeekBar);
        mainSeekBar.setOnSeekBarChangeListener(this);

        // Builds a default ad request and loads it into the banner; the banner follows the
        // activity through onPause, onResume and onDestroy.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        saveHelper = new SaveHelper(this);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Removes the intermediate JPEG that saveImage writes; the numbered copies stay.
        if (AppData.tempFile.exists()) {
            AppData.tempFile.delete();
        }
        super.onDestroy();
    }

    /**
     * Reads a grid click according to currentPanel: a collage layout, a texture, a filter or a
     * frame. For layouts and filters, position is the index into the respective list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams lparams;

        switch (currentPanel) {
            // Each layout case sets layoutMode to its position, chooses which slots and rows are
            // visible, fills the visible collage views with the picture or its flips, and sets the
            // row orientations. The filters branch below repeats only the bitmap assignments for
            // the same layoutMode, so any change to a case here has to be made there as well.
            case GridAdapter.LAYOUTS:
                switch (position) {
                    // Single picture: only the first slot is shown.
                    case 0:
                        layoutMode = 0;
                        collageView1.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.GONE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    // Cases 1 to 4 place two slots side by side (both orientations horizontal). 1
                    // is picture and left-right mirror, 2 the reverse, 3 picture and upside-down
                    // copy, 4 the picture twice.
                    case 1:
                        layoutMode = 1;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case 2:
                        layoutMode = 2;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    // Upside-down copy set beside the picture, in a horizontal row.
                    case 3:
                        layoutMode = 3;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case 4:
                        layoutMode = 4;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    // Cases 5 to 9 stack two slots vertically (both orientations vertical). 5
                    // repeats the picture, 6 puts a 180-degree rotated copy below it, 7 a
                    // left-right mirror above it, 8 an upside-down copy above it, 9 an upside-down
                    // copy below it.
                    case 5:
                        layoutMode = 5;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    case 6:
                        layoutMode = 6;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    case 7:
                        layoutMode = 7;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    case 8:
                        layoutMode = 8;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView2.setImageBitmap(previewBitmap);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    case 9:
                        layoutMode = 9;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    // Cases 10 to 12 show three slots. 10 is three identical copies in a row, 11
                    // three left-right mirrors in a row, 12 three identical copies stacked.
                    case 10:
                        layoutMode = 10;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.VISIBLE);
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView3.setImageBitmap(previewBitmap);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        slot3Layout.setLayoutParams(lparams);
                        row2Layout.setVisibility(View.GONE);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case 11:
                        layoutMode = 11;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.VISIBLE);
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView3.setImageBitmap(mirrorBitmap(previewBitmap, 2));

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        slot3Layout.setLayoutParams(lparams);
                        row2Layout.setVisibility(View.GONE);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case 12:
                        layoutMode = 12;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.VISIBLE);
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView3.setImageBitmap(previewBitmap);
                        row2Layout.setVisibility(View.GONE);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        slot3Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.VERTICAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    // Cases 13 to 17 form a 2x2 grid: row1 is horizontal, the main layout is
                    // vertical, slot3 is hidden and row2Layout, filled through collageView4 and
                    // collageView5, is shown. Only slot1 and slot2 get new layout parameters here.
                    case 13:
                        layoutMode = 13;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.VISIBLE);

                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(previewBitmap);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    // Top row picture and mirror, bottom row mirror and picture, so the mirrors
                    // sit diagonally.
                    case 14:
                        layoutMode = 14;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.VISIBLE);

                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView4.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView5.setImageBitmap(previewBitmap);

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    case 15:
                        layoutMode = 15;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.VISIBLE);

                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(mirrorBitmap(previewBitmap, 2));

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    // Four-way symmetry: picture, left-right mirror, upside-down copy and
                    // 180-degree copy, one in each quarter.
                    case 16:
                        layoutMode = 16;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.VISIBLE);

                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView4.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView5.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                    // The four-way arrangement of case 16 with its rows swapped: the flipped pair
                    // on top, picture and mirror below.
                    case 17:
                        layoutMode = 17;
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.GONE);
                        row2Layout.setVisibility(View.VISIBLE);

                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView2.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(mirrorBitmap(previewBitmap, 2));

                        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lparams.weight = 1;

                        slot1Layout.setLayoutParams(lparams);
                        slot2Layout.setLayoutParams(lparams);
                        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        break;

                    default:
                        break;
                }

                // Runs for every layout position, including unmatched ones, and sets the capture
                // area back to a centered screenWidth square below the header.
                params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                params.setMargins(0, 80, 0, 0);
                params.addRule(RelativeLayout.BELOW, R.id.headerBar);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                captureLayout.setLayoutParams(params);
                break;
            // Position 0 is the "no texture" entry; every other position p shows texture p - 1.
            // For example, position 3 selects AppData.textureResources[2].
            case GridAdapter.TEXTURES:
                mainSeekBar.setVisibility(View.VISIBLE);
                if (position == 0) {
                    // Removing the texture clears both the image and any tint, and puts the blur
                    // button back to its normal image.
                    findViewById(R.id.btn_blur).setBackgroundResource(R.mipmap.btn_blur);
                    textureImage.setImageBitmap(null);
                    textureImage.setColorFilter(null);
                } else {
                    // Stored first because the BlurTask constructor reads backgroundIndex.
                    backgroundIndex = position - 1;
                    if(blurEnabled) {
                        // In blur mode the texture is loaded and blurred asynchronously, and
                        // textureImage is updated when the task finishes.
                        new BlurTask().execute(new Integer[]{23});
                    }
                    else {
                        // Without blur the texture is set directly at 40% opacity, so the collage
                        // below shows through. setAlpha(float) only exists from Honeycomb on, so
                        // older versions skip it.
                        textureImage.setImageResource(AppData.textureResources[position - 1]);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                textureImage.setAlpha(0.4f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            // Builds the filter for this position and renders originalBitmap through it, so
            // choosing another filter replaces the last one instead of adding to it. For example,
            // position 17 gives the picture with contrast 2.0. The slots are then refilled for the
            // current layoutMode, and layout visibility is not touched.
            case GridAdapter.FILTERS:
                gpuImage.setFilter(filterList.createFilter(filterList.filterTypes.get(position)));
                previewBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
                switch (layoutMode) {
                    case 0:
                        layoutMode = 0;
                        collageView1.setImageBitmap(previewBitmap);
                        break;
                    case 1:
                        layoutMode = 1;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        break;
                    case 2:
                        layoutMode = 2;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        break;
                    case 3:
                        layoutMode = 3;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        break;
                    case 4:
                        layoutMode = 4;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        break;
                    case 5:
                        layoutMode = 5;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        break;
                    case 6:
                        layoutMode = 6;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));
                        break;
                    case 7:
                        layoutMode = 7;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        break;
                    case 8:
                        layoutMode = 8;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView2.setImageBitmap(previewBitmap);
                        break;
                    case 9:
                        layoutMode = 9;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        break;
                    case 10:
                        layoutMode = 10;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView3.setImageBitmap(previewBitmap);
                        break;
                    case 11:
                        layoutMode = 11;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView3.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        break;
                    case 12:
                        layoutMode = 12;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView3.setImageBitmap(previewBitmap);
                        break;
                    case 13:
                        layoutMode = 13;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(previewBitmap);
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(previewBitmap);
                        break;
                    case 14:
                        layoutMode = 14;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView4.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView5.setImageBitmap(previewBitmap);
                        break;
                    case 15:
                        layoutMode = 15;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView2.setImageBitmap(previewBitmap);
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        break;
                    case 16:
                        layoutMode = 16;
                        collageView1.setImageBitmap(previewBitmap);
                        collageView2.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        collageView4.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView5.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));
                        break;
                    case 17:
                        layoutMode = 17;
                        collageView1.setImageBitmap(mirrorBitmap(previewBitmap, 1));
                        collageView2.setImageBitmap(mirrorBitmap(mirrorBitmap(previewBitmap, 2), 1));
                        collageView4.setImageBitmap(previewBitmap);
                        collageView5.setImageBitmap(mirrorBitmap(previewBitmap, 2));
                        break;
                    default:
                        break;
                }
                // Releases the image GPUImage kept from rendering; the next click sets a new
                // filter and renders again.
                gpuImage.deleteImage();
                break;
            case GridAdapter.FRAMES:
                // Position 0 removes the frame. setBackground needs Jelly Bean or later, so older
                // versions use setBackgroundDrawable.
                if (position == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        frameImageView.setBackground(null);
                    } else {
                        frameImageView.setBackgroundDrawable(null);
                    }
                } else {
                    // Frames index AppData.frameResources with position as it is, while textures
                    // subtract one; position 2 here reads frameResources[2].
                    frameImageView.setBackgroundResource(AppData.frameResources[position]);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The D-pad center key goes to the sticker view and is consumed; every other key gets
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.handleCenterKey();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    /**
     * Every move stores the raw progress and sets the texture opacity to progress / 100.5,
     * whatever the current mode. For example, 100 gives 0.995 and 50 gives about 0.498, so the
     * texture never becomes fully opaque.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        blurRadius = progress;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            textureImage.setAlpha(progress / 100.5f);
    }

    @Override
    protected void onResume() {
        // After the super call, saveHelper and then the ad view are resumed, each only when it is
        // not null.
        super.onResume();
        if (saveHelper != null) {
            saveHelper.onResume();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only in blur mode does releasing the seek bar start a new blur. blurRadius is
     * integer-divided by 100 and capped at 25 before it is passed to BlurTask; for example, a
     * stored 2600 gives 26, which the cap lowers to 25.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (blurEnabled) {
            blurRadius = blurRadius / 100;
            if(blurRadius > 25) {
                blurRadius = 25;
            }
            new BlurTask().execute(new Integer[]{blurRadius});
        }
    }
}
