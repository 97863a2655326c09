package cyvaro;

import de.visualrules.runtime.IBindingConfiguration;
import de.visualrules.runtime.resource.IResourceConfiguration;
import de.visualrules.runtime.vrinternal.AbstractRuleModel;
import de.visualrules.runtime.vrinternal.statistics.ModelStatistics;
import de.visualrules.runtime.vrinternal.util.BindingConfigurationSelector;

/**
 * Runtime model object for the ml-runtime rule model. It contains a default
 * binding configuration and the names of the internal context classes.
 */
public final class CyvaroRuleModel extends AbstractRuleModel {
    
    /**
     * The model name
     */
    public static final String NAME = "ml-runtime";
    
    /**
     * INSTANCE is built before the static fields declared below are assigned. Its constructor must
     * therefore not read them, or it would see null or false.
     */
    public static final CyvaroRuleModel INSTANCE = new CyvaroRuleModel();
    /**
     * Only the standard binding exists. The matrix is one row by one column and must grow in step
     * with this array.
     */
    public static final IBindingConfiguration[] VR_ALL_BINDING_CONFIGURATIONS = {IBindingConfiguration.STANDARD}; 
    public static final boolean [][] VR_BINDING_CONFIGURATION_MATRIX = {{true}};

	/**
	 * Each entry must name a loadable context class, and this one must stay in step with
	 * ContextCyvaro's package and name.
	 */
	private static final String[] VR_INTERNAL_CTX_NAMES = {
					"cyvaro.internal.cyvaro.ContextCyvaro",
	};

    private static final ModelStatistics modelStatistics = new ModelStatistics();
    
    // Whether statistics collection is enabled
    private static boolean statisticsEnabled = false;
	
	private static final String VR_CODE_GEN_VERSION = "6.8.0.R030";
    
    
    /**
     * Enables or disables collecting of statistics data. 
     * 
     * @param yesOrNo true to enable collecting
     */
    public static void setStatisticsEnabled(boolean yesOrNo){
    	
    	CyvaroRuleModel.statisticsEnabled = yesOrNo;
    }
    
    
    /**
     * Returns statistics data for this model.
     */
    public static ModelStatistics getStatistics(){
    	
    	return modelStatistics;
    }
    
    
    /**
     * @return true if statistics data is collected for this model
     */
    public static boolean isStatisticsEnabled(){
    	
    	return statisticsEnabled;
    }
    

    /**
     * No custom resource configuration is provided; always returns null.
     */
    @Override
	public IResourceConfiguration createResourceConfiguration(String resourceName, String bindingConfigurationName) {
    		return null;
		
	}

    
    

    
    /**
     * Finds the named configuration among the declared ones, then chooses among the given
     * configurations through the binding matrix.
     */
    private static IBindingConfiguration determineBinding(String bindingConfigurationName,
        IBindingConfiguration[] configurations){
        
      IBindingConfiguration bc = BindingConfigurationSelector.findByName(
            VR_ALL_BINDING_CONFIGURATIONS, bindingConfigurationName);
          
      return BindingConfigurationSelector.findConfiguration(
            bc, configurations, VR_BINDING_CONFIGURATION_MATRIX);
    }
    

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] getContextClassNames() {
        return VR_INTERNAL_CTX_NAMES;
    }
    
	@Override
	public String getCodeGeneratorVersion() {
		return VR_CODE_GEN_VERSION;
	}
	
}
