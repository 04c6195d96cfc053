/*
 * Immutable record of a major version number, a minor version number and a label string, all set
 * once by the constructor.
 */
package unnamed;

public final class VersionInfo {
  public final int major;
  public final int minor;
  public final String label;

  public VersionInfo(final int majorVersion, final int minorVersion, final String versionString, final VersionSuffix versionSuffix) {
    this.major = majorVersion;
    this.minor = minorVersion;
    this.label = versionString;
  }
}
