/*
 * Zero-size, null-layout, unbuffered Swing component that reports itself as a validate root, so
 * revalidation started in its descendants stops here.
 */
package app.table;

import javax.swing.JComponent;

class ValidateRootPanel extends JComponent
{
  private final GraphView host;


  ValidateRootPanel( final GraphView host )
  {
    this.host = host;
    setSize( 0, 0 );
    setLayout( null );
    setVisible( true );
    setDoubleBuffered( false );
  }


  public boolean isValidateRoot()
  {
    return true;
  }
}
