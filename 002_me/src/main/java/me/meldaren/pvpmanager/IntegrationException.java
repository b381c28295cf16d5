package me.meldaren.pvpmanager;

/** A hook that cannot work with the installed plug-in; the hook is then left out. */
public class IntegrationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private final PluginDependency dependency;

	public IntegrationException(final String message, final PluginDependency dependency) {
		super(message);
		this.dependency = dependency;
	}

	public PluginDependency getDependency() {
		return dependency;
	}
}
