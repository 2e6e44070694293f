package com.galderex.shadowguyengine;

// Various auxiliary methods
public class SGE_Utils
{
  // Takes in a time float value (in seconds) and returns a formatted string representation:
  // minutes : seconds : hundredths of a second
  public static String getTimeStringFromSeconds( float a_TimeInSeconds )
  {
    // Extract minutes, seconds, and hundredths of a second
    int minutes      = ( int )a_TimeInSeconds / 60;
    // The int casts truncate, so fractions never round up.
    int seconds      = ( int )a_TimeInSeconds % 60;
    // For 75.5 s: minutes 1, seconds 15, and (75500 - 15000 - 60000) / 10 = 50.
    int hundredths   = ( ( int )( 1000 * a_TimeInSeconds ) - ( seconds * 1000 ) - ( minutes * 1000 * 60 ) ) / 10;

    return String.format( "%02d : %02d : %02d", minutes, seconds, hundredths );
  }

  // Takes in a float value representing a delay between two time points, last time point
  // and current time point, and returns true if delay time has passed; otherwise returns
  // false
  public static boolean hasTimePassed
  (
    float a_Delay,
    float a_LastTimePoint,
    float a_CurrentTimePoint
  )
  {
    // A non-positive last time point counts as never triggered, so it passes at once; otherwise
    // the delay must be strictly exceeded.
    return a_LastTimePoint <= 0.0f ? true : a_CurrentTimePoint - a_LastTimePoint > a_Delay;
  }
}
