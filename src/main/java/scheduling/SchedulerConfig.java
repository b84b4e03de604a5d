package scheduling;

import java.util.Map;

import event.Priority;
import time.Clock;
import time.MonotonicClock;

/**
 * Both fields are required and checked for null at construction.
 */
public final class SchedulerConfig {

  public final Clock clock;
  public final Map values;

  public SchedulerConfig(Clock clock, Map values) {
    if (clock == null) {
      throw new NullPointerException("Null clock");
    } else {
      this.clock = clock;
      if (values == null) {
        throw new NullPointerException("Null values");
      } else {
        this.values = values;
      }
    }
  }

  /**
   * Computes exponential backoff delay.
   *
   * @param priority priority of event within this backend
   * @param numOfAttempts number of previous attempts
   */
  public final long computeDelay(Priority priority, long maxBackoffDelayInMillis, int numOfAttempts) {
    // The clock must be a MonotonicClock, or the cast throws.
    long backOffDelayInMillis =
        maxBackoffDelayInMillis - ((MonotonicClock) this.clock).getTime();
    // values must hold an entry for every priority that is passed in; a missing one throws on
    // .delta.
    ConfigValue configValue = (ConfigValue) this.values.get(priority);
    // The log base is kept at 2 or more.
    long i = configValue.delta > 1 ? configValue.delta : 2L;

    // ExD - exponential delay: delta * 3^(attempts - 1), scaled by a log factor
    long exd = (long) (Math.pow(3.0, numOfAttempts - 1) * configValue.delta * Math.max(1.0, Math.log(10_000.0) / Math.log(
        i * (numOfAttempts - 1))));
    // Calculate DatabaseBackOffDelay which is max of (ExD vs Event's BackOff)
    long databaseBackOffDelay = Math.max(exd, backOffDelayInMillis);
    // Return min between databaseBackOffDelay and Max Allowed Delay
    return Math.min(databaseBackOffDelay, configValue.maxAllowedDelay);
  }

  /**
   * The same fields as hashCode, so equal configs hash alike.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == ((Object) this)) {
      return true;
    } else if (o instanceof SchedulerConfig) {
      SchedulerConfig g = (SchedulerConfig) o;
      return this.clock.equals(g.clock) && this.values.equals(g.values);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Each field is mixed in with the multiplier 1_000_003, in the same order as equals.
    h *= 1_000_003;
    h ^= this.clock.hashCode();
    h *= 1_000_003;
    h ^= this.values.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{"
        + "clock="
        + this.clock
        + ", "
        + "values="
        + this.values
        + "}";
  }
}
