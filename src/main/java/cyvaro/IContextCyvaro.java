/*
 * Constants naming the ml-runtime context and the IDs of its five service calls. Each ID is
 * VR_PATH followed by the call's name.
 */
package cyvaro;

import de.visualrules.runtime.vrinternal.IContextClass;

/**
 * Interface for context Cyvaro.
 */
public interface IContextCyvaro extends IContextClass {

    /**
     * new String yields a separate instance, so only equals, not ==, matches it against the
     * literal.
     */
    String VR_CONTEXT_NAME = new String("ml-runtime");
    String VR_PATH = "/ml-runtime";
    String VR_SERVICE_ID_MACHINELEARNINGPREDICTROWBINOMIAL = "/ml-runtime/MachineLearningPredictRowBinomial";
    String VR_SERVICE_ID_MACHINELEARNINGPREDICTROWSBINOMIAL = "/ml-runtime/MachineLearningPredictRowsBinomial";
    String VR_SERVICE_ID_MACHINELEARNINGPREDICTROWMULTINOMIAL = "/ml-runtime/MachineLearningPredictRowMultinomial";
    String VR_SERVICE_ID_MACHINELEARNINGPREDICTROWSMULTINOMIAL = "/ml-runtime/MachineLearningPredictRowsMultinomial";
    String VR_SERVICE_ID_MACHINELEARNINGEXECUTEPYTHONSCRIPT = "/ml-runtime/MachineLearningExecutePythonScript";
}
