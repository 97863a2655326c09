/*
 * Context class for the ml-runtime rule context, which holds no data members of its own. Its five
 * static metadata objects describe the parameters of the prediction and Python-script service
 * calls, using names that match the keys the service classes in com.zenraren.platform.ml read and
 * write. initActions sets a flag only while it is false, and leave clears it; every reset method
 * is empty. CyvaroRequestData owns one instance and forwards its reset and validation calls here.
 */
package cyvaro.internal.cyvaro;

import com.zenraren.ml.core.model.PredictionBinomial;
import com.zenraren.ml.core.model.PredictionMultinomial;
import com.zenraren.ml.core.model.Row;

import de.visualrules.runtime.IRequest;
import de.visualrules.runtime.service.IServiceCallMetaData;
import de.visualrules.runtime.vrinternal.code.IterableMemberFeatureDescriptor;
import de.visualrules.runtime.vrinternal.code.MemberFeature;
import de.visualrules.runtime.vrinternal.code.SimpleMemberFeatureDescriptor;
import de.visualrules.runtime.vrinternal.service.AbstractServiceCallMetaData;
import de.visualrules.runtime.vrinternal.validation.ValidationUtil;

import java.util.List;

import cyvaro.IContextCyvaro;
import cyvaro.CyvaroRuleModel;

/**
 * Context class for Context Cyvaro.
 */
public class ContextCyvaro implements IContextCyvaro {


	// static context members (none)
	public static final MemberFeature[] VR_STATIC_CONTEXT_MEMBERS = {
		};

	// context members (none)
	public static final MemberFeature[] VR_CONTEXT_MEMBERS = {
		};

	// Metadata of the PredictRowBinomial service call
	public static final IServiceCallMetaData VR_SERVICE_CALL_DEF_MACHINELEARNINGPREDICTROWBINOMIAL = new AbstractServiceCallMetaData(CyvaroRuleModel.INSTANCE, "${s.ResourceName}") {

    	// Features of the single-row binomial call: row and fileName match the keys
    	// PredictRowBinomial reads, and prediction is the key it writes its result under.
    	@Override
		protected MemberFeature[] getMemberFeatures() {

				final MemberFeature[] vrModelFeatures =
				{
						new MemberFeature("row", "row",  1, new SimpleMemberFeatureDescriptor(Row.class, "cyvaro/internal/cyvaro/Row.vrmeta", true), null ),
new MemberFeature("prediction", "prediction",  2, new SimpleMemberFeatureDescriptor(PredictionBinomial.class, "cyvaro/internal/cyvaro/PredictionBinomial.vrmeta", false), null ),
new MemberFeature("fileName", "fileName",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null )
};
				return vrModelFeatures;
			}

	};

	// Metadata of the PredictRowsBinomial service call
	public static final IServiceCallMetaData VR_SERVICE_CALL_DEF_MACHINELEARNINGPREDICTROWSBINOMIAL = new AbstractServiceCallMetaData(CyvaroRuleModel.INSTANCE, "${s.ResourceName}") {

    	@Override
		protected MemberFeature[] getMemberFeatures() {

				// rows is described through an iterable descriptor as a List of Row, and
				// predictions as a List of PredictionBinomial. These match the lists
				// PredictRowsBinomial passes and returns.
				final MemberFeature[] vrModelFeatures =
				{
						new MemberFeature("rows", "rows",  1, new IterableMemberFeatureDescriptor(List.class, Row.class, "cyvaro/internal/cyvaro/Row.vrmeta", true), null ),
new MemberFeature("fileName", "fileName",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null ),
new MemberFeature("predictions", "predictions",  2, new IterableMemberFeatureDescriptor(List.class, PredictionBinomial.class, "cyvaro/internal/cyvaro/PredictionBinomial.vrmeta", false), null )
};
				return vrModelFeatures;
			}

	};

	// Metadata of the PredictRowMultinomial service call
	public static final IServiceCallMetaData VR_SERVICE_CALL_DEF_MACHINELEARNINGPREDICTROWMULTINOMIAL = new AbstractServiceCallMetaData(CyvaroRuleModel.INSTANCE, "${s.ResourceName}") {

    	@Override
		protected MemberFeature[] getMemberFeatures() {

				// Same layout as the binomial single-row call, with PredictionMultinomial as the
				// prediction type.
				final MemberFeature[] vrModelFeatures =
				{
						new MemberFeature("row", "row",  1, new SimpleMemberFeatureDescriptor(Row.class, "cyvaro/internal/cyvaro/Row.vrmeta", true), null ),
new MemberFeature("prediction", "prediction",  2, new SimpleMemberFeatureDescriptor(PredictionMultinomial.class, "cyvaro/internal/cyvaro/PredictionMultinomial.vrmeta", false), null ),
new MemberFeature("fileName", "fileName",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null )
};
				return vrModelFeatures;
			}

	};

	// Metadata of the PredictRowsMultinomial service call
	public static final IServiceCallMetaData VR_SERVICE_CALL_DEF_MACHINELEARNINGPREDICTROWSMULTINOMIAL = new AbstractServiceCallMetaData(CyvaroRuleModel.INSTANCE, "${s.ResourceName}") {

    	@Override
		protected MemberFeature[] getMemberFeatures() {

				// Same as the binomial list call, except that the predictions element type is
				// PredictionMultinomial.
				final MemberFeature[] vrModelFeatures =
				{
						new MemberFeature("rows", "rows",  1, new IterableMemberFeatureDescriptor(List.class, Row.class, "cyvaro/internal/cyvaro/Row.vrmeta", true), null ),
new MemberFeature("fileName", "fileName",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null ),
new MemberFeature("predictions", "predictions",  2, new IterableMemberFeatureDescriptor(List.class, PredictionMultinomial.class, "cyvaro/internal/cyvaro/PredictionMultinomial.vrmeta", false), null )
};
				return vrModelFeatures;
			}

	};

	// Metadata of the ExecutePythonScript service call
	public static final IServiceCallMetaData VR_SERVICE_CALL_DEF_MACHINELEARNINGEXECUTEPYTHONSCRIPT = new AbstractServiceCallMetaData(CyvaroRuleModel.INSTANCE, "${s.ResourceName}") {

    	@Override
		protected MemberFeature[] getMemberFeatures() {

				// All four features are plain Strings. path, input and functionName are the keys
				// ExecutePythonScript reads, and output is the key it writes.
				final MemberFeature[] vrModelFeatures =
				{
						new MemberFeature("path", "path",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null ),
new MemberFeature("input", "input",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null ),
new MemberFeature("output", "output",  2, new SimpleMemberFeatureDescriptor(String.class, null, false), null ),
new MemberFeature("functionName", "functionName",  1, new SimpleMemberFeatureDescriptor(String.class, null, true), null )
};
				return vrModelFeatures;
			}

	};

	/**
	 * Per-member set flags whose length equals VR_CONTEXT_MEMBERS. That array is empty, so no
	 * featureID indexes this one.
	 */
	private final boolean[] vrIsSet = new boolean[0];

  /**
   * Instance state shared by initActions and leave; resetActions does not touch it.
   */
  private boolean vrIsActionInit=false;
    
     /**
      * Nothing is prepared on entry; initActions and leave handle all per-request state.
      */
     public final void enter( IRequest request) {
   			
     }
    
     /**
      * Marks the actions as initialized.
      * @param requestData the request data object
      */
     public final void initActions( CyvaroRequestData requestData) {

        // After the first initActions call, this guard makes further calls do nothing until leave
        // runs.
        if (!vrIsActionInit) {
    		vrIsActionInit =  true;
    	}
}
    
     public final void leave( IRequest request) {
            // Clearing the flag here lets the next request's initActions take its first-time
            // branch again.
            vrIsActionInit =  false;
     }


	public List findInvalidData() {

		// Checks the empty member list against the equally empty set flags.
		return ValidationUtil.findInvalidData(VR_CONTEXT_MEMBERS, vrIsSet);
	}


	public boolean vrIsSet(int featureID) {
		return vrIsSet[featureID];
	}

	/**
	 * Each reset below is empty because the context has no static variables, variables, actions or
	 * parameters. CyvaroRequestData still calls each of them after its own parent reset.
	 */
	public void resetStaticVariables() {
		// no static variables
	}

	public void resetVariables() {
		// no variables
	}


	public void resetActions() {
		// no action input data
	}

	public void resetParameters() {
		// no parameters
	}
}
