/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.service;

public interface IServiceCallMetaData {
}
