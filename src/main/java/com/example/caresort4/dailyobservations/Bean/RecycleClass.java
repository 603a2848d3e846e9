/*
 * Holds seven string attributes of one record: a flag, a date, a port, an id, a port id, a parcel
 * id and a published marker. Each attribute has a getter and a setter, none of them checks its
 * input, and null is stored as given.
 */
package com.example.caresort4.dailyobservations.Bean;

public class RecycleClass {
    private String dbFlag;
    private String date;
    private String port;
    private String id;
    private String portId;
    private String parcelId;
    private String published;


    /**
     * Every argument is a String, so the compiler cannot catch swapped arguments; callers must
     * keep the order dbF, date, port, id, portId, parcelId, published.
     */
    public RecycleClass(String dbF,String date, String port, String id,String portId,String parcelId,String published) {
        this.dbFlag=dbF;
        this.date = date;
        this.port = port;
        this.id = id;
        this.portId=portId;
        this.parcelId=parcelId;
        this.published=published;
    }

    public String getDbFlag() {
        return dbFlag;
    }

    public void setDbFlag(String dbFlag) {
        this.dbFlag = dbFlag;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPortId() {
        return portId;
    }

    public void setParcelId(String parcelId) {
        this.parcelId = parcelId;
    }

    public String getParcelId() {
        return parcelId;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getPublished() {
        return published;
    }
}
