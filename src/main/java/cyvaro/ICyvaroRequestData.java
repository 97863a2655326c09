package cyvaro;

import de.visualrules.runtime.IRequestData;

/**
 * Interface for the application context object for rule engine
 * projects.
 */
public interface ICyvaroRequestData extends IRequestData {

    /**
     * Must equal IContextCyvaro.VR_PATH and the path returned by CyvaroRequestData.
     */
    public static final String VR_PATH = "/ml-runtime";


     public IContextCyvaro getContextCyvaro();

}
