/*
 * Groups two service URL strings as public constants; being abstract, it cannot be instantiated
 * directly.
 */
package it.obtazo.utils;

public abstract class LorraVioConstants {

    public static final String URL_MSG_CONFORTO = "https://api.traffic-service.example/BWA/service/getMessaggioConforto";
    public static final String URL_PALINSESTO = "http://schedule.traffic-radio.example/palinsesto.json";
}
