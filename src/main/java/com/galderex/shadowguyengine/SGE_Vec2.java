package com.galderex.shadowguyengine;

public class SGE_Vec2
{
	//vector is simply two coords, x and y
	public float x, y;
	
	//defines of useful vector directions
	public static final SGE_Vec2 zero = new SGE_Vec2( 0.0f, 0.0f );
	/**
	 * Fields are public and add, sub, mul, div and normalize change the vector in place, so these
	 * shared constants must never be the target of such a call.
	 */
	public static final SGE_Vec2 up = new SGE_Vec2( 0.0f, 1.0f );
	public static final SGE_Vec2 down = new SGE_Vec2( 0.0f, -1.0f );
	public static final SGE_Vec2 left = new SGE_Vec2( -1.0f, 0.0f );
	public static final SGE_Vec2 right = new SGE_Vec2( 1.0f, 0.0f );
	
	/*
	 * constructors
	 */
	public SGE_Vec2()
	{
		this( 0.0f, 0.0f );
	}
	public SGE_Vec2( float xToSet, float yToSet )
	{
		x = xToSet;
		y = yToSet;
	}
	public SGE_Vec2( SGE_Vec2 other )
	{
		x = other.x;
		y = other.y;
	}
	//constructor used for creating unit vector with angle given in degrees
	public SGE_Vec2( float angleDeg )
	{
		// y is negated, so 90 degrees gives (0, -1), the same as down. rotateByAngle turns the
		// other way, so the two angle conventions are opposite.
		y = -( float ) Math.sin( SGE_Math.degreesToRadians( angleDeg ) );
		x = ( float ) Math.cos( SGE_Math.degreesToRadians( angleDeg ) );
	}
	
	
	/*
	 * setters
	 */
	public void set( SGE_Vec2 other )
	{
		x = other.x;
		y = other.y;
	}
	public void set( float xToSet, float yToSet )
	{
		x = xToSet;
		y = yToSet;
	}
	
	/*
	 * math functions
	 */
	public SGE_Vec2 add( SGE_Vec2 v )
	{
		x += v.x;
		y += v.y;
		
		// Changes this vector rather than a copy; returning it lets calls chain.
		return this;
	}
	public SGE_Vec2 add( float xToAdd, float yToAdd )
	{
		x += xToAdd;
		y += yToAdd;
		
		return this;
	}
	public SGE_Vec2 sub( SGE_Vec2 v )
	{
		x -= v.x;
		y -= v.y;
		
		return this;
	}
	public SGE_Vec2 sub( float xToSub, float yToSub )
	{
		x -= xToSub;
		y -= yToSub;
		
		return this;
	}
	public SGE_Vec2 mul( float v )
	{
		x *= v;
		y *= v;
		
		return this;
	}
	public SGE_Vec2 div( float v )
	{
		// A zero divisor is not checked here, so float division yields infinity or NaN.
		x /= v;
		y /= v;
		
		return this;
	}
	//get length of this vector
	public float length()
	{
		return ( float ) Math.sqrt( SGE_Math.sqr( x ) + SGE_Math.sqr( y ) );
	}
	//get SQUARE of the length of this vector
	public float lengthSquared()
	{
		// Skips the square root; use it when only comparing lengths.
		return SGE_Math.sqr( x ) + SGE_Math.sqr( y );
	}
	//get distance from other vector
	public float distanceTo( SGE_Vec2 v )
	{
		return distanceTo( v.x, v.y ); 
	}
	public float distanceTo( float x2, float y2 )
	{
		return ( float ) Math.sqrt( SGE_Math.sqr( x - x2 ) + SGE_Math.sqr( y - y2 ) ); 
	}
	//get SQUARE of the distance from other vector
	public float distanceToSquared( SGE_Vec2 v )
	{
		return distanceToSquared( v.x, v.y );
	}
	public float distanceToSquared( float x2, float y2 )
	{
		return SGE_Math.sqr( x - x2 ) + SGE_Math.sqr( y - y2 ); 
	}
	//checks if values are below supplied epsilon
	public boolean isZero( float epsilon )
	{
		// Strict comparison, so an epsilon of 0 never reports zero.
		return SGE_Math.abs( x ) < epsilon && SGE_Math.abs( y ) < epsilon;
	}
	//returns normalized vector but doesn't chagne itself
	public SGE_Vec2 normalized()
	{
		SGE_Vec2 result = new SGE_Vec2( this );
		
		result.normalize();
		
		return result;
	}
	//normalizes vector itself
	public void normalize()
	{
		float len = length();
		
		//prevent dividing by 0
		if( len < 0.00001f )
		{
			// Lengths under 0.00001 become (0,0) instead of being scaled to unit length.
			x = 0.0f;
			y = 0.0f;
			return;
		}
		
		x /= len;
		y /= len;
	}
	//dot product with other vector
	public float dot( SGE_Vec2 v )
	{
		return x * v.x + y * v.y;
	}
	//dot product with other coords
	public float dot( float x2, float y2 )
	{
		return x * x2 + y * y2;
	}
	
	/************************************************************************************************************************************************
	 * Used functions
	 */
	public SGE_Vec2 reboundedFromLine( SGE_Vec2 line_normal )
	{
		//make sure normals are normalized
		line_normal.normalize();
		// Both the passed normal and this vector are normalized in place, so the caller sees both
		// changed.
		normalize();
		
		//rebound from line
		float helper_val = 2 * dot( line_normal );
		//helper_vector
		SGE_Vec2 helper_vec = new SGE_Vec2( line_normal.x * helper_val,
				line_normal.y * helper_val );
		
		// Reflection d - 2(d·n)n. Example: d=(0.707,-0.707), n=(0,1) gives dot -0.707, helper
		// (0,-1.414), result (0.707,0.707).
		SGE_Vec2 new_dir = new SGE_Vec2( x - helper_vec.x, 
				y - helper_vec.y );
		
		//and new direction must be normalized
		new_dir.normalize();
		
		return new_dir;
	}
	public void rotateByAngle( float angle )
	{
		float ang_in_rad = SGE_Math.degreesToRadians( angle );
		float sin = ( float ) Math.sin( ang_in_rad );
		float cos = ( float ) Math.cos( ang_in_rad );
		
		// Counter-clockwise rotation by degrees: (1,0) turned by 90 gives (0,1).
		float new_x = x * cos - y * sin;
		float new_y = x * sin + y * cos;
		
		x = new_x;
		y = new_y;
	}
}
