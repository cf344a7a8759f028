/*
 * Adds generated members to each visited class from a SketchHoleRecorder. Fields the recorder
 * marks as new are appended first. Then each assignment hole gets two methods. The wrapper method
 * loops over a List<SymbolicCandidate> and calls the assign method once per index. The assign
 * method checks the candidate through IxroNix, casts it to AssignmentCandidate, and switches on
 * its LHS id to store rhs into one of the expressions from searchFields. Each hole receives the
 * recorder's field list through setVariables before its assign method is built.
 */
package ixronix.frontend.ast.visitor;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.CastExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.BreakStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.stmt.SwitchEntryStmt;
import com.github.javaparser.ast.stmt.SwitchStmt;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.util.List;

import ixronix.frontend.ast.SketchHoleRecorder;
import ixronix.frontend.ast.model.AssignmentHoleRecorder;

/**
 * The class-declaration override does not call super, so the members of a visited class, nested
 * classes included, are not traversed further.
 */
public class AssignBlockVisitor extends VoidVisitorAdapter<SketchHoleRecorder> {

    @Override
    public void visit(ClassOrInterfaceDeclaration classDecl, SketchHoleRecorder recorder) {
        for (FieldDeclaration field : recorder.getFields()) {
            // Fields the recorder does not report as newly added are skipped, so they are not
            // added to the class again.
            if (recorder.isNewAdded(field))
                classDecl.addMember(field);
        }
        // The holes are handled in the recorder's order, and each one appends its wrapper method
        // and then its assign method.
        for (AssignmentHoleRecorder assignHole : recorder.getAssignHoles()) {
            // addMethod creates a void method with the hole's wrapper name and no modifiers;
            // createMethod then gives it its parameter and body.
            MethodDeclaration mtd = classDecl.addMethod(assignHole.getWrapMethod());
            createMethod(mtd, assignHole);
            // This passes the whole field list, not only the new fields, and it runs before
            // createAssignMethod calls searchFields for this hole.
            assignHole.setVariables(recorder.getFields());
            mtd = classDecl.addMethod(assignHole.getAssignMethod());
            createAssignMethod(mtd, assignHole);
        }
    }

    /**
     * Builds "for (int i = 0; i < stmts.size(); i++) assignMethod(stmts, i);", so a list of
     * size 3 gives calls with 0, 1 and 2, and an empty list gives none.
     */
    private void createMethod(MethodDeclaration method, AssignmentHoleRecorder assignHole) {
        // These names must match those in prepareSwitch, because the loop passes stmts and i by
        // position to the assign method's two parameters.
        String paramName = "stmts";
        method.addParameter("List<SymbolicCandidate>", paramName);
        BlockStmt block = new BlockStmt();
        method.setBody(block);

        // prepare for loop items
        String varName = "i";
        NodeList<Expression> init = new NodeList<>();
        // The initial value is a NameExpr holding "0", which prints the same as an integer
        // literal.
        VariableDeclarator decl = new VariableDeclarator(PrimitiveType.intType(), varName, new NameExpr("0"));
        init.add(new VariableDeclarationExpr(decl));
        BinaryExpr binExpr = new BinaryExpr(new NameExpr(varName),
                new MethodCallExpr(new NameExpr(paramName), "size"), BinaryExpr.Operator.LESS);
        NodeList<Expression> update = new NodeList<>();
        update.add(new UnaryExpr(new NameExpr(varName), UnaryExpr.Operator.POSTFIX_INCREMENT));
        NodeList<Expression> args = new NodeList<>();
        args.add(new NameExpr(paramName));
        args.add(new NameExpr(varName));
        String assignMtd = assignHole.getAssignMethod();
        // A null scope makes an unqualified call, which refers to the assign method added to the
        // same class right after this one.
        MethodCallExpr call = new MethodCallExpr(null, new SimpleName(assignMtd), args);
        ForStmt stmt = new ForStmt(init, binExpr, update, new ExpressionStmt(call));

        NodeList<Statement> list = new NodeList<>();
        list.add(stmt);
        block.setStatements(list);
    }

    /**
     * The body is the statement list from prepareSwitch followed by the switch. prepareSwitch also
     * adds the method's parameters.
     */
    private void createAssignMethod(MethodDeclaration method, AssignmentHoleRecorder assignHole) {
        NodeList<Statement> list = prepareSwitch(method, assignHole);
        NodeList<SwitchEntryStmt> entries = new NodeList<>();
        List<Expression> candidates = assignHole.searchFields();
        // With no candidate list the method keeps the parameters prepareSwitch added, but the
        // prepared statements are discarded and no body is set here.
        if (candidates == null)
            return;
        // Case labels are the candidate positions. With candidates [a, b], an LHS id of 0 assigns
        // rhs to a, 1 assigns it to b, and any other id matches no case.
        for (int i = 0; i < candidates.size(); i++) {
            NodeList<Statement> oneCase = new NodeList<>();
            oneCase.add(new ExpressionStmt(new AssignExpr(candidates.get(i), new NameExpr("rhs"), AssignExpr.Operator.ASSIGN)));
            oneCase.add(new BreakStmt(" "));
            entries.add(new SwitchEntryStmt(new NameExpr(String.valueOf(i)), oneCase));
        }
        // The switch is appended last so that current and rhs, declared in the prepared
        // statements, are in scope for every case.
        list.add(new SwitchStmt(new MethodCallExpr(new NameExpr("current"), new SimpleName("getLHS_ID"), new NodeList<>()), entries));
        BlockStmt block = new BlockStmt();
        method.setBody(block);
        block.setStatements(list);
    }

    /**
     * Generates "if (IxroNix.valid(stmts, i)) IxroNix.backtrack();", then declares current from
     * stmts.get(i), then, when the hole has a target type, rhs from current.getRHS(). The rhs
     * declaration reads current, so it must stay after it.
     */
    private NodeList<Statement> prepareSwitch(MethodDeclaration method, AssignmentHoleRecorder assignHole) {
        String paramName = "stmts";
        method.addParameter("List<SymbolicCandidate>", paramName);
        String idName = "i";
        method.addParameter("int", idName);
        NodeList<Statement> list = new NodeList<>();
        String validator = "IxroNix";
        String call = "valid";
        String backtrack = "backtrack";
        NodeList<Expression> init = new NodeList<>();
        init.add(new NameExpr(paramName));
        init.add(new NameExpr(idName));
        MethodCallExpr invoke = new MethodCallExpr(new NameExpr(validator), new SimpleName(call), init);
        MethodCallExpr thenStmt = new MethodCallExpr(new NameExpr(validator), new SimpleName(backtrack), new NodeList<>());
        // The null else branch means a failed check only calls backtrack, and execution then
        // continues to the declarations.
        list.add(new IfStmt(invoke, new ExpressionStmt(thenStmt), null));

        String stmt = "current";
        // The same type node serves as both the declared type and the cast type of current.
        Type assignType = new ClassOrInterfaceType("AssignmentCandidate");
        init = new NodeList<>();
        init.add(new NameExpr(idName));
        VariableDeclarator varDecl = new VariableDeclarator(
                assignType,
                stmt,
                new CastExpr(assignType, new MethodCallExpr(new NameExpr(paramName), new SimpleName("get"), init)));
        list.add(new ExpressionStmt(new VariableDeclarationExpr(varDecl)));
        // Without a class literal target there is no rhs type; searchFields then gives null.
        if (assignHole.getTarget() == null)
            return list;

        varDecl = new VariableDeclarator(
                assignHole.getTarget(),
                "rhs",
                new CastExpr(assignHole.getTarget(), new MethodCallExpr(new NameExpr(stmt), new SimpleName("getRHS"), new NodeList<>())));
        list.add(new ExpressionStmt(new VariableDeclarationExpr(varDecl)));

        return list;
    }
}
