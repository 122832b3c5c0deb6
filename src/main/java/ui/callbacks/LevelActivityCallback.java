/*
 * Keeps the LevelActivity it was built with and implements a(...) of c_2 with an empty body, so
 * the status passed in is ignored.
 */
package ui.callbacks;

import com.rallaren.puzzle.activities.LevelActivity;

public class LevelActivityCallback implements d.d.b.c.a.x.c_2
{
	public final LevelActivity activity;
	public LevelActivityCallback(LevelActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public void a(d.d.b.c.a.x.b_2 initializationStatus)
    {
    }
}
