/*
 * Searches statement blocks for holes and records local variables around them. In each block,
 * expression statements, if conditions and while conditions are tested with recorder.hasHole. The
 * first declarator of each variable declaration is passed to recorder.addVarStmt, and the
 * statements it returns are inserted as one nested block just before the first statement that has
 * a hole. The then-blocks of if statements and the bodies of while loops are searched as separate
 * blocks, each with its own lists. Field declarations go to recorder.addField.
 */
package ixronix.frontend.ast.visitor;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.stmt.WhileStmt;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.util.ArrayList;
import java.util.List;

import ixronix.frontend.ast.SketchHoleRecorder;

public class InvocationVisitor extends VoidVisitorAdapter<SketchHoleRecorder> {

    @Override
    public void visit(BlockStmt block, SketchHoleRecorder recorder) {
        NodeList<Statement> list = block.getStatements();
        NodeList<Statement> addVar = new NodeList<>();
        List<VariableDeclarator> params = new ArrayList<>();
        // -1 means no hole has been found yet. The ternaries keep the first index found, so holes
        // at 1 and 4 give an id of 1.
        int id = -1;
        for (int i = 0; i < list.size(); i++) {
            Statement stmt = list.get(i);
            if (stmt instanceof ExpressionStmt) {
                Expression exp = ((ExpressionStmt) stmt).getExpression();
                // params holds only the declarators of earlier statements, because a declaration
                // is added to it after its own hasHole check.
                if (recorder.hasHole(exp, params))
                    id = id != -1 ? id : i;
                if (exp instanceof VariableDeclarationExpr) {
                    NodeList<VariableDeclarator> vars = ((VariableDeclarationExpr) exp).getVariables();
                    // only the first declared variable is recorded
                    VariableDeclarator declarator = vars.get(0);
                    addVar.add(recorder.addVarStmt(declarator));
                    params.add(declarator);
                }
            } else if (stmt instanceof IfStmt) {
                IfStmt ifStmt = (IfStmt) stmt;
                Expression exp = ifStmt.getCondition();
                if (recorder.hasHole(exp, params))
                    id = id != -1 ? id : i;
                // This goes into the then-block through visit(BlockStmt), which starts new addVar
                // and params lists, so the outer declarations are not carried in.
                visit(ifStmt, recorder);
            } else if (stmt instanceof WhileStmt) {
                WhileStmt wStmt = (WhileStmt) stmt;
                Expression exp = wStmt.getCondition();
                if (recorder.hasHole(exp, params))
                    id = id != -1 ? id : i;
                visit(wStmt, recorder);
            }
        }
        // With nothing to insert, the statements other than if and while (searched above) get the
        // default traversal; after an insertion they do not, so only if and while bodies are
        // searched further.
        if (addVar.size() == 0 || id == -1) {
            for (Statement other : list) {
                if (!(other instanceof IfStmt) && !(other instanceof WhileStmt))
                    other.accept(this, recorder);
            }
            return;
        }
        // insert the recorded variable statements before the first statement with a hole
        list.add(id, new BlockStmt(addVar));
        block.setStatements(list);
    }

    @Override
    public void visit(FieldDeclaration field, SketchHoleRecorder recorder) {
        // Because this does not call super, the initializer expressions of the field are not
        // traversed.
        recorder.addField(field);
    }

    @Override
    public void visit(WhileStmt wStmt, SketchHoleRecorder recorder) {
        // Only a block body is searched, as for an if's then branch.
        Statement stmt = wStmt.getBody();
        if (stmt instanceof BlockStmt) {
            visit((BlockStmt) stmt, recorder);
        }
    }

    @Override
    public void visit(IfStmt ifStmt, SketchHoleRecorder recorder) {
        // Only the then branch is searched; an else branch is not visited.
        Statement stmt = ifStmt.getThenStmt();
        if (stmt instanceof BlockStmt) {
            visit((BlockStmt) stmt, recorder);
        }
    }
}
