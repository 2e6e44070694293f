package com.galderex.shadowguyengine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

// Class for managing lists of strings in order to bind data with objects from a list stored in a script file
public class SGE_ValueListScript
{
  // Members
  protected Vector<Vector<String> > m_Lists = new Vector<Vector<String> >();

  // Constructor, load scripts lists from a stream
  public SGE_ValueListScript( InputStream a_ListInfoFile )
  {
    // Process info
    // Read file stream, closed however the reading ends
    try ( DataInputStream file = new DataInputStream( a_ListInfoFile ) )
    {
      String line;

      do 
      {
        // The loop exits after the null at end of stream, which the check below filters out.
        line = file.readLine();

        // Skip empty lines and '#' comments
        if ( line != null && line.length() != 0 && line.charAt( 0 ) != '#' )
        {
          // Tokenize lines
          String parts[]     = line.split( " \\|\\|\\| " );
          Vector<String> list_definition = new Vector<String>( Arrays.asList( parts ) );
          m_Lists.add( list_definition );
        }
      } while ( line != null );
    }
    catch ( IOException e )
    {
      // Errors are printed and swallowed; lists read before the failure are kept.
      System.out.println( e.toString() );
    }
  }

  // Public methods

  // Returns the list at the given index
  public Vector<String> getList( int a_ListOffset )
  {
    // Throws ArrayIndexOutOfBoundsException for an offset outside 0..size-1.
    return m_Lists.elementAt( a_ListOffset );
  }

  // Returns number of saved lists
  public int getNumberOfLists()
  {
      return m_Lists.size();
  }

  // Returns a list of strings; list name uses as key
  public Vector<String> getValues( String a_ListName )
  {
    // Search for list in saved list definition
    if ( m_Lists != null )
    {
      for ( Vector<String> s : m_Lists )
      {
        // The first match wins, so a duplicate name resolves to the earliest line; no match
        // returns null.
        String name = s.elementAt( 0 );

        if ( name.equals( a_ListName ) )
        {
          return s;
        }
      }
    }

    return null;
  }
}
