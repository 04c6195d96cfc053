/*
 * Immutable value wrapper for an encoding name that rejects null and compares, hashes and prints
 * by that name alone.
 */
package unnamed;

public final class Encoding {
	public final String name;

	public Encoding(String name) {
		if (name == null) {
			throw new NullPointerException("name is null");
		}
		this.name = name;
	}

	public static Encoding create(String name) {
		return new Encoding(name);
	}

	public String getName() {
		return this.name;
	}

	@Override // java.lang.Object
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Encoding)) {
			return false;
		}
		return this.name.equals(((Encoding) obj).name);
	}

	@Override // java.lang.Object
	public int hashCode() {
		// Equal names give equal hashes, so this stays consistent with equals; the XOR with a
		// constant does not change that.
		return this.name.hashCode() ^ 1000003;
	}

	@Override // java.lang.Object
	public String toString() {
		return "Encoding{name=\"" + this.name + "\"}";
	}
}
