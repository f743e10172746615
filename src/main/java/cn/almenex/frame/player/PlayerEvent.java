/*
 * Holds one player event, with type set to an IPlayer event code and the i64, f100 and i32 fields
 * carrying its values.
 */
package cn.almenex.frame.player;

public class PlayerEvent
{
	public long			i64;
	public float		f100;
	public int			i32;
	public int			type;
	
	PlayerEvent()
	{
	i64	= 0;
	f100	= 0;
	i32	= 0;
	type	= 0;		
	}
	
	public void set_type(int type){
		this.type = type;
	}
	
	public void set_i32(int i32){
		this.i32 = i32;		
	}
	
	public void set_i64(long i64){
		this.i64 = i64;		
	}
	
	public void set_f100(float f100){
		this.f100 = f100;		
	}
}
