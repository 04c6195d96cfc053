/*
 * Contract for creating a TemplateLoader for a given template request.
 */
package unnamed;

public interface TemplateLoaderFactory {
    TemplateLoader create(TemplateRequest request);
}
