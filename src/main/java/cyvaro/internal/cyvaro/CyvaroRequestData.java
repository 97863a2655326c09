/*
 * Request data for the ml-runtime context. It reports the path and rule model, owns one
 * ContextCyvaro, and runs the parent's version of each lifecycle call before passing the call to
 * that context.
 */
package cyvaro.internal.cyvaro;

import de.visualrules.runtime.IRequestData;
import de.visualrules.runtime.IRuleModel;
import de.visualrules.runtime.vrinternal.AbstractRequestData;

import java.util.List;

import cyvaro.IContextCyvaro;
import cyvaro.ICyvaroRequestData;
import cyvaro.CyvaroRuleModel;

/**
 * Request data for context Cyvaro.
 */
public class CyvaroRequestData extends AbstractRequestData implements ICyvaroRequestData {

	/** The path identifying the context in the applications service usage hierarchy. */
	private static final String VR_PATH = "/ml-runtime";

	// internal context
	public ContextCyvaro contextCyvaro = new ContextCyvaro();
	 /**
 	 * create a new request data object
 	 */
 	public CyvaroRequestData() {
	 }

	 /**
	  * Same value as IContextCyvaro.VR_PATH and ICyvaroRequestData.VR_PATH.
	  */
	 public String getPath() {
		 return VR_PATH;
	 }

	 /**
	  * Returns the shared singleton, so every request data object reports the same model.
	  */
	 public IRuleModel getRuleModel() {
		 return CyvaroRuleModel.INSTANCE;
	 }

	@Override
	public void reuseParameters( IRequestData vrStatefulServicesData) {

	    // The parent runs first. Then only the context's actions and variables are reset, and its
	    // parameters are left alone.
	    super.reuseParameters(vrStatefulServicesData);


    	contextCyvaro.resetActions();


    	contextCyvaro.resetVariables();
    }


	 @Override
	public void resetParameters() {
		 // Reset parent
		 super.resetParameters();

		 contextCyvaro.resetParameters();

	 }

	@Override
	public void resetActions() {
		// Reset parent
		super.resetActions();

		contextCyvaro.resetActions();

	}



	@Override
	public void resetVariables() {
		// Reset parent
		super.resetVariables();

		contextCyvaro.resetVariables();

	}

	@Override
	public void resetStaticVariables() {
		// Reset parent
		super.resetStaticVariables();

		contextCyvaro.resetStaticVariables();

	}

	 @Override
	protected List findInvalidData() {
		 // The context's findings are appended to the parent's list in place, so that list must be
		 // modifiable.
		 List invalidData = super.findInvalidData();

		 invalidData.addAll(contextCyvaro.findInvalidData());

		 return invalidData;
	 }



	public IContextCyvaro getContextCyvaro() {
		return contextCyvaro;
	}


 }
