/*
 * Opens HTTP connections to a routing service and turns the JSON reply into a RoutingData object.
 * A caller first gets a connection from one of the two retrieveRoutingDataEntity overloads and
 * then passes it to decodeRoutingDataEntity. The first overload sends a bodyless GET with
 * 30-second timeouts. The second sends a POST carrying a url-encoded gpxdata form parameter, with
 * 5-minute timeouts. The decoder reads the whole body and checks its status field, then fills each
 * RoutingData field from optional keys, using getInstruction for positional instruction arrays and
 * getSummary for summary objects. All methods are static and share no state.
 */
package it.openreply.qmaplibrary.utils;

import android.util.Log;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.UrlEncodedFormEntityWithProgress;
import it.openreply.qmaplibrary.net.model.Instruction;
import it.openreply.qmaplibrary.net.model.RouteSummary;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.net.task.utils.URLConnectionUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHelper {

    /**
     * The connection comes already opened from the URLConnectionUtils singleton. Method, headers
     * and timeouts are set before connect() because HttpURLConnection refuses these settings once
     * connected.
     */
    public static HttpURLConnection retrieveRoutingDataEntity(String url) throws IOException {
        HttpURLConnection connection = URLConnectionUtils.getInstance().getOpenedConnection(url);

        connection.setRequestMethod("GET");

        connection.setRequestProperty("Content-length", "0");
        // 30000 ms is 30 seconds, applied separately to connecting and to each read.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);

        connection.connect();

        return connection;
    }

    /**
     * Builds a POST whose body is the GPX track as form data. The caller still has to decode the
     * response with decodeRoutingDataEntity.
     */
    public static HttpURLConnection retrieveRoutingDataEntity(String url, String gpxString, UrlEncodedFormEntityWithProgress.ProgressListener progressListener) throws IOException {
        HttpURLConnection connection = URLConnectionUtils.getInstance().getOpenedConnection(url);

        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // 300000 ms is 5 minutes, ten times the GET limits, since this request uploads a GPX body.
        connection.setConnectTimeout(300000);
        connection.setReadTimeout(300000);
        connection.setRequestProperty("Accept", "application/json");

        // With a null gpxString no body is written and the POST goes out empty.
        if (gpxString != null) {
            ArrayList<Pair<String, String>> postParameters = new ArrayList<>();
            postParameters.add(new Pair<>("gpxdata", gpxString));
            // getOutputStream implicitly opens the connection, so the later connect() call is
            // ignored when a body was written.
            String params = URLConnectionUtils.getQuery(postParameters);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // The form string is sent as UTF-8 bytes.
            wr.write(params.getBytes("UTF-8"));
            wr.flush();
            wr.close();
        }

        connection.connect();

        return connection;
    }

    /**
     * Returns null in three cases: the connection is null, the body is empty or absent, or the
     * status is not SUCCESSFUL. Only the last case calls listener.onFailed. A malformed body throws
     * JSONException.
     */
    public static RoutingData decodeRoutingDataEntity(HttpURLConnection connection, NetworkListener<RoutingData> listener) throws JSONException, IllegalStateException, IOException {
        RoutingData route = null;
        if (connection != null) {
            String result = "";

            // getResponseCode sends the request if needed and blocks until the status line
            // arrives.
            int httpStatus = connection.getResponseCode();
            InputStream stream ;
            // For statuses of 400 and above the body comes from getErrorStream, because
            // getInputStream throws IOException for those codes. The error body can still carry a
            // JSON status that reaches the failure branch below.
            if (httpStatus >= 400)
                stream = connection.getErrorStream();
            else
                stream = connection.getInputStream();
            // getErrorStream can be null when the server sent no error body. That case returns
            // null without calling the listener.
            if (stream == null)
                return null;

            InputStreamReader reader = new InputStreamReader (stream);
            BufferedReader br = new BufferedReader(reader);

            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while((line = br.readLine()) != null){
                // Append server response in string
                sb.append(line + "\n");
            }

            br.close ();
            // Every line read gets "\n" appended, so result is empty only when the stream produced
            // no lines at all.
            result = sb.toString();
            if (result == null || result.isEmpty())
            {
                return null;
            }

            // Print response keys
            JSONObject resp = new JSONObject(result);
            Iterator<?> keys = resp.keys();
            while (keys.hasNext()) {
                System.out.println(keys.next());
            }

            String path_id = "";
            String type = "";
            // A reply without a status key gets -1, and Constants.ROUTE_STATUS.SUCCESSFUL.is
            // decides whether that value counts as success.
            int status = resp.has("status") ? resp.getInt("status") : -1;
            String status_mess = resp.has("status_message") ? resp.getString("status_message") : "";

            // Only this branch builds a RoutingData. Otherwise route stays null and null is
            // returned.
            if (Constants.ROUTE_STATUS.SUCCESSFUL.is(status)) {

                path_id = resp.has("path_id") ? resp.getString("path_id") : "";
                type = resp.has("type") ? resp.getString("type") : "";

                // Each optional key that is absent leaves its field at these defaults: an empty
                // string for the geometry, null for everything else.
                String route_geometry = "";
                RouteSummary route_summary = null;
                int[] indices = null;
                int[] alt_indices = null;

                ArrayList<Instruction> instructions = null;
                ArrayList<String> alt_geometries = null;
                ArrayList<ArrayList<Instruction>> alt_instructions = null;
                ArrayList<RouteSummary> alt_summaries = null;
                ArrayList<ArrayList<String>> alt_route_names = null;

                ArrayList<LatLng> via_points = null;
                ArrayList<String> route_names = null;



                if (resp.has("route_summary")) {
                    route_summary = getSummary(resp.getJSONObject("route_summary"));
                }
                if (resp.has("route_geometry")) {
                    route_geometry = resp.getString("route_geometry");
                }
                if (resp.has("route_instructions")) {
                    instructions = getInstruction(resp.getJSONArray("route_instructions"));
                }
                if (resp.has("alternative_geometries")) {
                    alt_geometries = new ArrayList<>();
                    JSONArray alt_geometry_jsonarray = resp.getJSONArray("alternative_geometries");
                    for (int i = 0; i < alt_geometry_jsonarray.length(); i++) {
                        alt_geometries.add(alt_geometry_jsonarray.getString(i));
                    }
                }
                // Each element of alternative_instructions is itself an instruction array in the
                // same positional format as route_instructions, so it is parsed with
                // getInstruction.
                if (resp.has("alternative_instructions") && resp.has("alternative_instructions")) {
                    JSONArray alt_instr_jsonarray = resp.getJSONArray("alternative_instructions");

                    alt_instructions = new ArrayList<>();
                    for (int i = 0; i < alt_instr_jsonarray.length(); i++) {
                        alt_instructions.add(getInstruction(alt_instr_jsonarray.getJSONArray(i)));
                    }
                }
                if (resp.has("alternative_summaries")) {
                    alt_summaries = new ArrayList<>();
                    JSONArray alt_summ_jsonarray = resp.getJSONArray("alternative_summaries");
                    for (int i = 0; i < alt_summ_jsonarray.length(); i++) {
                        alt_summaries.add(getSummary(alt_summ_jsonarray.getJSONObject(i)));
                    }
                }
                if (resp.has("alternative_names")) {
                    // The capacity of 2 is only an initial size, and the list grows as needed.
                    // Each alternative has its own name array, so [["A","B"],["C"]] becomes
                    // [[A,B],[C]].
                    alt_route_names = new ArrayList<>(2);
                    JSONArray alt_route_name_jsonarray = resp.getJSONArray("alternative_names");
                    for (int i = 0; i < alt_route_name_jsonarray.length(); i++) {
                        ArrayList<String> temp = new ArrayList<>();
                        for (int j = 0; j < alt_route_name_jsonarray.getJSONArray(i).length(); j++) {
                            temp.add(alt_route_name_jsonarray.getJSONArray(i).getString(j));
                        }
                        alt_route_names.add(temp);
                    }
                }
                if (resp.has("alternative_indices")) {
                    JSONArray alt_indices_jsonarray = resp.getJSONArray("alternative_indices");
                    // The array is sized to the JSON length. A non-integer element makes getInt
                    // throw JSONException and aborts the whole decode.
                    alt_indices = new int[alt_indices_jsonarray.length()];
                    for (int i = 0; i < alt_indices_jsonarray.length(); i++) {
                        alt_indices[i] = alt_indices_jsonarray.getInt(i);
                    }
                }
                if (resp.has("route_name")){
                    route_names = new ArrayList<>(2);
                    JSONArray route_name_jsonarray = resp.getJSONArray("route_name");
                    for (int i = 0; i < route_name_jsonarray.length(); i++) {
                        route_names.add(route_name_jsonarray.getString(i));
                    }
                }

                if (resp.has("via_points")){
                    via_points = new ArrayList<>();
                    JSONArray via_points_jsonarray = resp.getJSONArray("via_points");
                    for (int i = 0; i < via_points_jsonarray.length(); i++) {
                        // Each via point is an array whose index 0 is latitude and index 1 is
                        // longitude. For example, [45.07, 7.68] becomes LatLng(45.07, 7.68), and
                        // any extra elements are ignored.
                        double lat = via_points_jsonarray.getJSONArray(i).getDouble(0);
                        double lng = via_points_jsonarray.getJSONArray(i).getDouble(1);
                        via_points.add(new LatLng(lat, lng));
                    }
                }

                if (resp.has("via_indices")) {
                    JSONArray via_indices_jsonarray = resp.getJSONArray("via_indices");
                    indices = new int[via_indices_jsonarray.length()];
                    for (int i = 0; i < via_indices_jsonarray.length(); i++) {
                        indices[i] = via_indices_jsonarray.getInt(i);
                    }
                }

                // Every setter is called even for absent keys, so consumers must expect null lists
                // and arrays and empty strings.
                route = new RoutingData();
                route.setStatus(status);
                route.setStatus_message(status_mess);
                route.setPath_id(path_id);
                route.setRoute_geometry(route_geometry);
                route.setRoute_instruction(instructions);
                route.setSummary(route_summary);
                route.setRoute_name(route_names);
                route.setVia_point(via_points);
                route.setVia_indices(indices);
                route.setType(type);
                route.setAlternative_geometries(alt_geometries);
                route.setAlternative_instructions(alt_instructions);
                route.setAlternative_summaries(alt_summaries);
                route.setAlternative_names(alt_route_names);
                route.setAlternative_indices(alt_indices);
            } else {
                // The listener is optional. The failure is logged with its status and message
                // whether or not a listener is given.
                if (listener != null) {
                    listener.onFailed(status);
                }
                Log.w("ERROR", "Status code: " + status + " - " + status_mess);
            }
        }
        return route;
    }

    /**
     * Each element is a positional array of at least eight values: drive direction, road name,
     * length, position, time, length with unit, direction and azimut. For example, ["x","Main
     * St",120,4,15,"120 m","N",0.5] gives length 120, position 4, time 15 and azimut 0.5. A
     * shorter array makes the getter throw JSONException.
     */
    private static  ArrayList<Instruction> getInstruction(JSONArray jsonArray) throws JSONException {
        ArrayList<Instruction> instructions = new ArrayList<Instruction>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The cast throws ClassCastException if an element is not itself a JSON array.
            String drive_dir = ((JSONArray) jsonArray.get(i)).getString(0);
            String road_name = ((JSONArray) jsonArray.get(i)).getString(1);
            int length = ((JSONArray) jsonArray.get(i)).getInt(2);
            int position = ((JSONArray) jsonArray.get(i)).getInt(3);
            int time = ((JSONArray) jsonArray.get(i)).getInt(4);
            String length_with_unit = ((JSONArray) jsonArray.get(i)).getString(5);
            String direction = ((JSONArray) jsonArray.get(i)).getString(6);
            double azimut = ((JSONArray) jsonArray.get(i)).getDouble(7);

            Instruction in = new Instruction();
            in.setDrive_direction(drive_dir);
            in.setName(road_name);
            in.setLength(length);
            in.setTime(time);
            in.setPosition(position);
            in.setDirection(direction);
            in.setLength_with_unit(length_with_unit);

            in.setAzimut(azimut);
            instructions.add(in);
        }
        return instructions;
    }

    private static RouteSummary getSummary(JSONObject jsonObject) throws JSONException {
        // Absent keys fall back to 0 or "". For example, {"total_distance":1500} yields
        // RouteSummary(1500, 0, "", "").
        int total_dist = jsonObject.has("total_distance") ? jsonObject.getInt("total_distance") : 0;
        int total_time = jsonObject.has("total_time") ? jsonObject.getInt("total_time") : 0;
        String start = jsonObject.has("start_point") ? jsonObject.getString("start_point") : "";
        String end = jsonObject.has("end_point") ? jsonObject.getString("end_point") : "";
        return new RouteSummary(total_dist, total_time, start, end);
    }
}
