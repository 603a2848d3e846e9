/*
 * Pairs a parameter's id, name and value. ExpandableListDataPump.getData creates one for each grid
 * item whose value is not "null" and collects them in Constants.paramListToSend.
 */
package com.example.caresort4.dailyobservations.Bean;

public class ParamValueSend {
    String parameter_id;
    String parameter_name;
    String p_value;

    public ParamValueSend(String parameter_id_,String parameter_name_,String p_value_)
    {
        this.parameter_id=parameter_id_;
        this.parameter_name=parameter_name_;
        this.p_value=p_value_;
    }


    public String getP_value() {
        return p_value;
    }

    public String getParameter_id() {
        return parameter_id;
    }

    public String getParameter_name() {
        return parameter_name;
    }

    public void setP_value(String p_value) {
        this.p_value = p_value;
    }

    public void setParameter_id(String parameter_id) {
        this.parameter_id = parameter_id;
    }

    public void setParameter_name(String parameter_name) {
        this.parameter_name = parameter_name;
    }
}
