/*
 * Empty subclass of Jackson's TypeReference that declares no members of its own.
 */
package app.filters.ui;

import com.fasterxml.jackson.core.type.TypeReference;

public final class SearchFilterTypeReference extends TypeReference {
}
