package cyvaro.internal.cyvaro;

/**
 * Factory for all artefacts in context Cyvaro.
 */
public final class CyvaroFactory {

	/** Singleton instance */
	private static final CyvaroFactory INSTANCE = new CyvaroFactory();

	/** No instances of this class may be created. */
	private CyvaroFactory() { };

	/**
	 * @return singleton instance.
	 */
	public static CyvaroFactory getInstance() {
		// The instance is created when the class loads, so every call returns the same object.
		return INSTANCE;
	}

    
}
