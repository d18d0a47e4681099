/*
 * Carries one decoded device reply as an EventBus event. HbrBleResponseUtil creates a new instance
 * for each frame or AT reply, sets only the field that reply carries, and posts it. A subscriber
 * therefore tells which kind of reply arrived by finding the field that differs from its default.
 * The getters and setters only read and write the fields.
 */
package com.telnolix.smallappliances.function.devices.utils;

public class HbrBleResponse {

    /**
     * -1, -100 and null mean the value was not reported. A run-state report sets isStart, or
     * isPause when the device is stopped; both false means no run state was reported.
     */
    private int gear = -1;
    /**
     * Set only from a live gear report; gear replies from every device family go to gear instead.
     */
    private int realTimeGear = -1;
    /**
     * Holds degrees with one decimal from TEMPERATURE_DATA (e.g. 36.5), a whole number from
     * POTENT_TEMPERATURE_DATA, or a fixed 44.0.
     */
    private float temperatureValue = -100;
    private boolean isTemperature;
    private boolean isStart;
    private boolean isPause;
    /**
     * Decimal text made from one byte divided by ten, e.g. byte 12 gives "1.2".
     */
    private String version;
    /**
     * Set to "ok" when the wind-speed acknowledgement arrives; temperatureGearOK works the same
     * way for the temperature command.
     */
    private String windSpeed;
    private String temperatureGearOK;
    private int probe = -1;
    /**
     * Total seconds computed from hour, minute and second bytes, e.g. 01 02 03 gives 3723.
     */
    private int time = -1;
    private int temperatureGear = -1;
    /**
     * The raw value byte, so always 0 to 255 when it is set.
     */
    private int electric = -1;

    public HbrBleResponse() {
    }

    /**
     * These constructors set only the run-state fields; all other fields keep their "not reported"
     * defaults.
     */
    public HbrBleResponse(boolean isStart) {
        this.isStart = isStart;
    }

    public HbrBleResponse(boolean isStart, boolean isPause) {
        this.isStart = isStart;
        this.isPause = isPause;
    }

    public HbrBleResponse(boolean isStart, boolean isPause, String version) {
        this.isStart = isStart;
        this.isPause = isPause;
        this.version = version;
    }

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public int getProbe() {
        return probe;
    }

    public void setProbe(int probe) {
        this.probe = probe;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTemperatureGear() {
        return temperatureGear;
    }

    public void setTemperatureGear(int temperatureGear) {
        this.temperatureGear = temperatureGear;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public boolean isTemperature() {
        return isTemperature;
    }

    public void setTemperature(boolean temperature) {
        isTemperature = temperature;
    }

    public float getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getTemperatureGearOK() {
        return temperatureGearOK;
    }

    public void setTemperatureGearOK(String temperatureGearOK) {
        this.temperatureGearOK = temperatureGearOK;
    }

    public int getRealTimeGear() {
        return realTimeGear;
    }

    public void setRealTimeGear(int realTimeGear) {
        this.realTimeGear = realTimeGear;
    }
}
