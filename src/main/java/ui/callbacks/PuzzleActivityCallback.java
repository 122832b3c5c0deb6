/*
 * Has the same shape as LevelActivityCallback: it keeps its PuzzleActivity, and its a(...) ignores
 * the status it receives.
 */
package ui.callbacks;

import com.rallaren.puzzle.activities.PuzzleActivity;

public class PuzzleActivityCallback implements  d.d.b.c.a.x.c_2 {

	public final PuzzleActivity activity;
	public PuzzleActivityCallback(PuzzleActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void a(d.d.b.c.a.x.b_2 initializationStatus)
    {

    }
}
