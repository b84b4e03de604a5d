/*
 * Immutable value holding one priority's backoff settings (delta, maxAllowedDelay and a set of
 * flags), with field-by-field equality, a matching hash and a readable toString.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue {
  public final long delta;
  public final long maxAllowedDelay;
  public final Set flags;

  public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == ((Object) this)) {
      return true;
    } else if (o instanceof ConfigValue) {
      ConfigValue h = (ConfigValue) o;
      // Two values are equal only when both longs match and the flag sets are equal; these are the
      // same fields hashCode mixes, so equal values hash alike.
      return this.delta == h.delta
          && this.maxAllowedDelay == h.maxAllowedDelay
          && this.flags.equals(h.flags);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int j = 1;
    j *= 1_000_003;
    long f = this.delta;
    // Folds the 64-bit value into an int by XORing its high and low halves; for example, delta
    // 1L<<32 folds to 1. Each field is mixed by multiplying the running hash by 1_000_003 and
    // XORing the field's hash in.
    j ^= (int) (f ^ f >>> 32);
    j *= 1_000_003;
    long g = this.maxAllowedDelay;
    j ^= (int) (g ^ g >>> 32);
    j *= 1_000_003;
    j ^= this.flags.hashCode();
    return j;
  }

  @Override
  public final String toString() {
    return "ConfigValue{"
        + "delta="
        + this.delta
        + ", "
        + "maxAllowedDelay="
        + this.maxAllowedDelay
        + ", "
        + "flags="
        + this.flags
        + "}";
  }
}
