/*
 * Renders a list of coordinate points into a GPX or JSON document by filling a Mustache template
 * stored as an Android raw resource. encodeGpx and encodeJSON only choose the resource and
 * delegate to encode. encode wraps the points, a name built from the current time and the device
 * id into a CooInjectorBean, and executeTemplate then compiles the template and renders it against
 * that bean.
 */
package it.openreply.qmaplibrary.utils;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import it.openreply.qmaplibrary.R;
import it.openreply.qmaplibrary.net.model.CooInjectorBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Calendar;
import java.util.List;

public class StringEncoder {

    private StringEncoder() {
    }

    /**
     * The anonymous object exposes the bean through a field named injector, which JMustache reads
     * by reflection, so template tags must reference injector to reach its data.
     */
    private static String executeTemplate(Reader template, final CooInjectorBean gpxInjector) {

        final Template tmpl = Mustache.compiler().compile(template);

        // Instantiate data object to populate the template
        return tmpl.execute(new Object() {
            Object injector = gpxInjector;
        });
    }

    public static String encodeJSON(Context context,List<CooInjectorBean.CooPoint> localCooList) {
        return encode(context, localCooList, R.raw.gpx_route_geometry_json);
    }

    public static String encodeGpx(Context context, List<CooInjectorBean.CooPoint> localCooList) {
        return encode(context, localCooList, R.raw.gpx_route_geometry);
    }

    public static String encode(Context context, List<CooInjectorBean.CooPoint> localCooList, int rawId) {
        String uniqueID = Utils.getDeviceID(context);
        // The document name is the current time in milliseconds formatted by
        // DateUtils.formatGpxDate, so two calls within the same formatted instant get the same
        // name.
        String name = DateUtils.formatGpxDate(Calendar.getInstance().getTimeInMillis());
        CooInjectorBean injector = new CooInjectorBean(name, uniqueID, localCooList);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(rawId)));
            return executeTemplate(bufferedReader, injector);
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
