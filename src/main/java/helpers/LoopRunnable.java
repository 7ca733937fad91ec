/*
 * Constructing it attaches a coin's label to the coin and the coin to its box; run detaches both
 * and disposes the coin only if both were still attached.
 */
package helpers;

public class LoopRunnable implements Runnable
{
    private Boxes.CoinActor _coinActor;
    private Boxes.BoxActor _box;
    public LoopRunnable(Boxes.CoinActor actor, Boxes.BoxActor boxActor)
    {
        _coinActor=actor;
        _box=boxActor;
        _coinActor.addActor(actor.label);
        _box.addActor(actor);
    }

    @Override
    public void run()
    {
        boolean doDispose =_coinActor.removeActor(_coinActor.label);
        if (_box.removeActor(_coinActor) && doDispose)
        {
            _coinActor.label.remove();
            _coinActor.disposeCoin();
        }
    }
}
